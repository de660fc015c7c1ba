package com.privovia.joyride.ui.main.dashboard.offerfragment.offerpromolist;

/**
 * Starts loading the offers and promos for the current location.
 */
public interface OfferPromoListPresenter {

    public void offerListing();

    /**
     * Stops the location lookup and disposes of the requests still under way, so no answer
     * reaches a view that is gone.
     */
    public void onDestroy();
}
