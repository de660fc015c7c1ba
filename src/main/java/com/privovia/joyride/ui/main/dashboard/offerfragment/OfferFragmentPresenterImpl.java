/*
 * Offers presenter with no state or behaviour, implementing the empty contract.
 */
package com.privovia.joyride.ui.main.dashboard.offerfragment;

public class OfferFragmentPresenterImpl implements OfferFragmentPresenter {
}
