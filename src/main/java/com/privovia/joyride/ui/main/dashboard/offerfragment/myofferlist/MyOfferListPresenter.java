package com.privovia.joyride.ui.main.dashboard.offerfragment.myofferlist;

/**
 * Presenter contract for loading the offer list.
 */
public  interface MyOfferListPresenter {
    /**
     * Results arrive through MyOfferListFragmentView.
     */
    public void offerListing();

    /**
     * Disposes of the requests still under way, so no answer reaches a view that is gone.
     */
    public void onDestroy();
}
