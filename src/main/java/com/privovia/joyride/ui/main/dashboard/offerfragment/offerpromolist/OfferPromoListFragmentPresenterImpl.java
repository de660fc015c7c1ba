/*
 * Presenter behind the offers screen. offerListing asks NewLocationProvider for a location, and
 * only when one arrives does it build an OffersListReq and call the service. Only a successful
 * answer is forwarded to the view's onOfferAndPromosSuccess. onDestroy stops location updates and
 * clears the network subscriptions, so calls must end with onDestroy when the view goes away.
 */
package com.privovia.joyride.ui.main.dashboard.offerfragment.offerpromolist;

import android.content.Context;
import android.location.Location;

import com.privovia.joyride.api.ResponseListener;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.request.OffersListReq;
import com.privovia.joyride.api.response.AvailablePromosAndOffers;
import com.privovia.joyride.controller.NewLocationProvider;

import io.reactivex.disposables.CompositeDisposable;

public class OfferPromoListFragmentPresenterImpl implements OfferPromoListPresenter{

    private Service service;
    private Context context;
    private OfferPromoListFragmentView fragmentView;
    private CompositeDisposable compositeDisposable;

    private NewLocationProvider locationController;

    public OfferPromoListFragmentPresenterImpl(Service service,Context context,OfferPromoListFragmentView fragmentView){
        this.service=service;
        this.context=context;
        this.fragmentView=fragmentView;
        // Holds the network subscriptions made in offerListing, until onDestroy.
        compositeDisposable=new CompositeDisposable();
        locationController=new NewLocationProvider(context);
    }

    @Override
    public void offerListing() {
        // Nothing is sent until a location arrives, so the request always carries coordinates.
        locationController.requestLocation(new NewLocationProvider.onUpdateLocationListener() {
            @Override
            public void onLocation(Location loc) {
                OffersListReq req=new OffersListReq();
                // The time is sent in whole seconds; for example, 12345678 ms becomes "12345".
                req.setTime(String.valueOf(System.currentTimeMillis()/1000));
                // Coordinates go as the default decimal text of a double, for example 31.95
                // becomes "31.95".
                req.setLatitude(String.valueOf(loc.getLatitude()));
                req.setLongitude(String.valueOf(loc.getLongitude()));
                // The subscription is added to the container so that onDestroy can dispose of it.
                compositeDisposable.add(service.getAvailablePromosAndOffers(req, new ResponseListener<AvailablePromosAndOffers>() {
                    @Override
                    public void onSuccess(int statuscode, String message, AvailablePromosAndOffers object) {
                        fragmentView.onOfferAndPromosSuccess(statuscode,message,object);
                    }
                }));
            }
        });
    }

    @Override
    public void onDestroy() {
        locationController.removeLocation();
        // clear disposes of every subscription but leaves the container usable, so a later
        // offerListing can still add new ones.
        compositeDisposable.clear();
    }

}
