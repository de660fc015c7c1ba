/*
 * Fetches journey statistics through Service and routes the answer to the view. Status 200 goes to
 * onMobileStats with the data; any other status goes to onMobileStatsFail, and the server message
 * is shown as a toast. Each request's disposable is held in one CompositeDisposable, so onDestroy
 * can cancel whatever is still under way.
 */
package com.privovia.joyride.ui.main.dashboard.homefragment.stats;

import android.content.Context;

import com.privovia.joyride.api.ResponseListener;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.response.MobileStatsRes;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import io.reactivex.disposables.CompositeDisposable;

public class StatsFragmentPresenterImpl implements StatsFragmentPresenter {
    private Context context;
    private Session session;
    private Service service;
    private StatsFragmentView statsFragmentView;
    private CompositeDisposable compositeDisposable;

    public StatsFragmentPresenterImpl(Context context, Session session, Service service, StatsFragmentView statsFragmentView) {
        this.context = context;
        this.session = session;
        this.service = service;
        this.statsFragmentView = statsFragmentView;
        // One container holds every request made by this presenter; onDestroy disposes of them.
        this.compositeDisposable = new CompositeDisposable();
    }


    @Override
    public void getMobileStats() {
        compositeDisposable.add(service.getJourneysStats(new ResponseListener<MobileStatsRes>() {
            @Override
            public void onSuccess(int status, String message, MobileStatsRes data) {
                if (status == 200) {
                    statsFragmentView.onMobileStats(data);
                } else {
                    statsFragmentView.onMobileStatsFail();
                    ToastUtil.message(context, message);
                }
            }
        }));

    }

    @Override
    public void onDestroy() {
        // clear disposes of the held requests but, unlike dispose, leaves the container open, so a
        // later getMobileStats call still adds and runs.
        compositeDisposable.clear();
    }
}
