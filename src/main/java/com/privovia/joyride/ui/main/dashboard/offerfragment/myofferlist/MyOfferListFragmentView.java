/*
 * Callbacks through which the presenter returns the promo list result, or a failure, to the
 * fragment.
 */
package com.privovia.joyride.ui.main.dashboard.offerfragment.myofferlist;

import com.privovia.joyride.api.response.usergetmypromos.UserGetMyPromos;

import java.util.List;

public  interface MyOfferListFragmentView {
    public void onMyOfferListingsuccess(int statuscode, String message, List<UserGetMyPromos>userGetMyPromos);
    public void onMyOfferListingfail();
}
