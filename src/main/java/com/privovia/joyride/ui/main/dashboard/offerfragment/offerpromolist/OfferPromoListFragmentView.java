/*
 * Callbacks the presenter uses to hand the offers answer back to the fragment that implements
 * them.
 */
package com.privovia.joyride.ui.main.dashboard.offerfragment.offerpromolist;

import com.privovia.joyride.api.response.AvailablePromosAndOffers;

public interface OfferPromoListFragmentView {

    void onOfferAndPromosSuccess(int statusCode, String msg,AvailablePromosAndOffers response);
    void onOfferAndPromosfail();
}
