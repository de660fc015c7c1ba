/*
 * Fetches the user's promos through Service and passes the status code, message and list unchanged
 * to the fragment view, which decides what to show. The request's subscription is kept in a
 * CompositeDisposable so that onDestroy can stop any answer that is still due.
 */
package com.privovia.joyride.ui.main.dashboard.offerfragment.myofferlist;

import android.content.Context;

import com.privovia.joyride.api.ResponseListener;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.response.usergetmypromos.UserGetMyPromos;
import com.privovia.joyride.utils.sharedpreferences.Session;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class MyOfferFragmentPresenterImpl implements MyOfferListPresenter {
    private Service service;
    private Session session;
    private Context context;
    private CompositeDisposable compositeDisposable;
    private MyOfferListFragmentView fragmentView;

    public MyOfferFragmentPresenterImpl(Service service, Session session, Context context, MyOfferListFragmentView fragmentView) {
        this.service = service;
        this.session = session;
        this.context = context;
        // Made once per presenter. clear() in onDestroy disposes its contents but leaves the
        // container usable, so offerListing can still be called afterwards.
        compositeDisposable = new CompositeDisposable();
        this.fragmentView = fragmentView;
    }


    @Override
    public void offerListing() {
        // The subscription is held in compositeDisposable, which onDestroy clears when the
        // fragment's view goes.
        compositeDisposable.add(service.getUserPromos(new ResponseListener<List<UserGetMyPromos>>() {
            @Override
            public void onSuccess(int statuscode, String message, List<UserGetMyPromos> userGetMyPromos) {

                // Nothing is filtered or checked here: a non-200 code or an empty list reaches the
                // view as it came.
                fragmentView.onMyOfferListingsuccess(statuscode, message, userGetMyPromos);

            }


        }));
    }

    @Override
    public void onDestroy() {
        compositeDisposable.clear();
    }
}
