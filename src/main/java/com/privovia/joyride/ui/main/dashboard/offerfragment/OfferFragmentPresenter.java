/*
 * Presenter contract for the offers screen; it declares no methods.
 */
package com.privovia.joyride.ui.main.dashboard.offerfragment;

public interface OfferFragmentPresenter {
}
