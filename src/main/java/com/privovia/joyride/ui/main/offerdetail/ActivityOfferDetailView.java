/*
 * View contract handed to the offer detail presenter; it declares no methods.
 */
package com.privovia.joyride.ui.main.offerdetail;

public interface ActivityOfferDetailView {
}
