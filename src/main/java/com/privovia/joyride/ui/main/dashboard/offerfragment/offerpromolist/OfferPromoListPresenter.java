package com.privovia.joyride.ui.main.dashboard.offerfragment.offerpromolist;

/**
 * Starts loading the offers and promos for the current location.
 */
public interface OfferPromoListPresenter {

    public void offerListing();
}
