/*
 * Presenter contract for the offer detail screen; it declares no methods.
 */
package com.privovia.joyride.ui.main.offerdetail;

public interface ActivityOfferDetailPresenter {
}
