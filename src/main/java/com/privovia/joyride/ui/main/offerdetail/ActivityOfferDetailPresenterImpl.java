/*
 * Presenter for the offer detail screen. It only stores the context, session, service and view
 * given to its constructor, and it defines no methods of its own that use them.
 */
package com.privovia.joyride.ui.main.offerdetail;

import android.content.Context;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.utils.sharedpreferences.Session;

public class ActivityOfferDetailPresenterImpl implements ActivityOfferDetailPresenter {

    Session session;
    Service service;
    Context context;
    ActivityOfferDetailView activityOfferDetailView;

    public ActivityOfferDetailPresenterImpl(Context context, Session session, Service service, ActivityOfferDetailView activityOfferDetailView) {
        this.session = session;
        this.service = service;
        this.context = context;
        this.activityOfferDetailView = activityOfferDetailView;

    }

}
