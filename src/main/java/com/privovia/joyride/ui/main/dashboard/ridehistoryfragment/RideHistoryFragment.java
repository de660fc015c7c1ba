/*
 * Shows the signed-in user's journey list. Once the component injects the service and session, a
 * presenter is built over them. Each time the options menu is prepared, the fragment hides search,
 * sets the toolbar title, shows progress and asks the presenter for the history. The presenter
 * answers through the two view callbacks, which either fill the list or show the message text. The
 * pending request is dropped when the view is torn down.
 */
package com.privovia.joyride.ui.main.dashboard.ridehistoryfragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;

import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.response.JourneyHistory;
import com.privovia.joyride.customadapter.AdapterRideHistory;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.base.BaseFragment;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import java.util.List;

import javax.inject.Inject;

public class RideHistoryFragment extends BaseFragment implements RideHistoryView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvMessage)
    CustomTextView tvMessage;

    @Inject
    Service service;
    @Inject
    Session session;

    /**
     * Set only in initControl, so it is null until then; onPrepareOptionsMenu and onDestroyView
     * both call it, so initControl must have run before either.
     */
    RideHistoryPresenter rideHistoryPresenter;

    public static RideHistoryFragment newInstance() {
        return new RideHistoryFragment();
    }

    @Override
    protected int setFragmentLayout() {
        // Without this the fragment gets no onPrepareOptionsMenu call, and that call is where the
        // history is requested.
        setHasOptionsMenu(true);
        return R.layout.fragment_ridehistory;
    }

    @Override
    protected void initControl() {
        // Injection must come first, because the next line hands the injected service and session
        // to the presenter.
        App.getApp().getComponent().inject(this);
        rideHistoryPresenter = new RideHistoryPresenterImpl(getContext(), service, session, this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void viewCreatedView(View view) {
        // A RecyclerView with no layout manager lays out no items; this one stacks rows
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (menu != null)
            menu.findItem(R.id.action_search).setVisible(false);
        super.onPrepareOptionsMenu(menu);
        ((BaseActivity) getActivity()).setToolbarTitle(getString(R.string.ride_history));
        // The request runs on every menu preparation, so coming back to this screen reloads the
        // list; progress stays up until one of the two callbacks dismisses it.
        showProgress();
        rideHistoryPresenter.onRideHistoryAPI();
    }

    @Override
    public void onDestroyView() {
        // No history answer may reach the views after they are unbound.
        rideHistoryPresenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onRideHistoryData(List<JourneyHistory> journeys) {
        dismissProgress();
        try {
            // A null list or one of size 0 shows the message view instead of a list.
            if (journeys != null && journeys.size() > 0) {
                // A new adapter is built for each answer, so the previous list is replaced as a
                // whole.
                AdapterRideHistory adapterRideHistory = new AdapterRideHistory(journeys);
                recyclerView.setAdapter(adapterRideHistory);
                tvMessage.setVisibility(View.GONE);
            } else {
                tvMessage.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            // Any exception while building or attaching the list is logged and reported with an
            // endpoint-error toast; progress was already dismissed above.
            ex.printStackTrace();
            ToastUtil.endpointError(getContext());
        }
    }

    @Override
    public void onRideHistoryDataFail(String errorMessage) {
        // The server's message replaces the message view's text, so the same view that marks an
        // empty history now shows the failure reason.
        tvMessage.setText(errorMessage);
        tvMessage.setVisibility(View.VISIBLE);
        dismissProgress();
    }
}
