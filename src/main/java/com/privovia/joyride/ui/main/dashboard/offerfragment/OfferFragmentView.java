/*
 * Offers view contract implemented by OfferFragment; it declares no methods.
 */
package com.privovia.joyride.ui.main.dashboard.offerfragment;

public interface OfferFragmentView {
}
