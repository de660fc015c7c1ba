/*
 * Shows trip statistics: each time the options menu is prepared, it shows a progress indicator and
 * asks the presenter for the stats. The presenter answers through onMobileStats, which fills the
 * bound text views, or onMobileStatsFail, which only hides the progress. Session and Service are
 * injected in initControl and handed to the presenter, so injection has to come first. View fields
 * are bound in onCreateView and unbound in onDestroyView, after the presenter has dropped its
 * pending requests.
 */
package com.privovia.joyride.ui.main.dashboard.homefragment.stats;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.response.MobileStatsRes;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.base.BaseFragment;
import com.privovia.joyride.ui.main.dashboard.OnFragmentInteractionListener;
import com.privovia.joyride.utils.HelperUtil;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import javax.inject.Inject;

public class StatsFragment extends BaseFragment implements StatsFragmentView {
    Unbinder unbinder;
    private OnFragmentInteractionListener listener;
    @Inject
    Session session;

    @Inject
    Service service;

    @BindView(R.id.tvTotalDistance)
    CustomTextView tvTotalDistance;
    @BindView(R.id.tvAvgDuration)
    CustomTextView tvAvgDuration;
    @BindView(R.id.tvAVGDistance)
    CustomTextView tvAVGDistance;
    @BindView(R.id.tvAvgSpeed)
    CustomTextView tvAvgSpeed;
    @BindView(R.id.tvAvgCalories)
    CustomTextView tvAvgCalories;
    @BindView(R.id.tvTotalCalories)
    CustomTextView tvTotalCalories;
    @BindView(R.id.tvTotalFuelSaved)
    CustomTextView tvTotalFuelSaved;
    @BindView(R.id.tvTotalTrips)
    CustomTextView tvTotalTrips;

    @BindView(R.id.cardViewAvgCalories)
    CardView cardViewAvgCalories;
    @BindView(R.id.cardViewTotalCalories)
    CardView cardViewTotalCalories;
    @BindView(R.id.ivTrip)
    ImageView ivTrip;
    @BindView(R.id.cardAVGDistance)
    CardView cardAVGDistance;
    @BindView(R.id.cardAvgSpeed)
    CardView cardAvgSpeed;
    private StatsFragmentPresenter statsFragmentPresenter;
    @BindView(R.id.cardViewTotalFuelSaved)
    CardView cardViewTotalFuelSaved;

    public StatsFragment() {
    }

    /**
     * @return A new instance of fragment StatsFragment.
     */
    public static StatsFragment newInstance() {
        return new StatsFragment();
    }

    @Override
    protected int setFragmentLayout() {
        // Without this, onPrepareOptionsMenu is not called for this fragment, and that callback is
        // the only place in this class where the stats are requested.
        setHasOptionsMenu(true);
        return R.layout.fragment_stats;
    }

    @Override
    protected void initControl() {
        // Fills session and service; this must run before the next line, whose constructor
        // receives them.
        App.getApp().getComponent().inject(this);
        statsFragmentPresenter = new StatsFragmentPresenterImpl(getContext(), session, service, this);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void viewCreatedView(View view) {
        // Only the cards are hidden: onMobileStats still writes text into tvAvgCalories and
        // tvTotalCalories.
        cardViewAvgCalories.setVisibility(View.GONE);
        cardViewTotalCalories.setVisibility(View.GONE);

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_trips_scooter);
        // SRC_ATOP paints colorPrimary only where the icon has pixels, so the shape stays and just
        // its colour changes.
        drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        ivTrip.setImageDrawable(drawable);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OnFragmentInteractionListener fails at attach time with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the fragment does not keep the detached activity.
        listener = null;
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            // findItem is used without a null check, so the menu must contain action_search.
            menu.findItem(R.id.action_search).setVisible(false);
        }
        super.onPrepareOptionsMenu(menu);
        // Each menu preparation starts a fresh request, so the stats reload whenever the menu is
        // prepared again; onMobileStats or onMobileStatsFail hides this progress.
        showProgress();
        statsFragmentPresenter.getMobileStats();
        ((BaseActivity) getActivity()).setToolbarTitle(getString(R.string.bottom_menu_stats));

    }


    @Override
    public void onMobileStats(MobileStatsRes data) {
        // Progress is dismissed first, so it goes away even if a setter below throws.
        dismissProgress();
        // If any setter throws, the views after it keep their old text, the exception is swallowed
        // and an endpoint error toast is shown.
        try {
            tvTotalDistance.setDistance(data.getTotalDistance());
            tvAvgDuration.setText(HelperUtil.getRound(HelperUtil.isNotNull(data.getAvTime()))
                    + " " + getString(R.string.hrs));
            tvAVGDistance.SetAvJourneyDistance(data.getAvJourneyDistance());
            tvAvgSpeed.setSpeed(data.getAvJourneySpeed());
            tvAvgCalories.setText(HelperUtil.getRound(HelperUtil.isNotNull(data.getAvCalaries())));
            tvTotalCalories.setText(HelperUtil.getRound(HelperUtil.isNotNull(data.getTotalCalaries())));
            tvTotalFuelSaved.SetTotalFuelSaved(data.getTotalFuelSaved());
            tvTotalTrips.setText(HelperUtil.getRound(HelperUtil.isNotNull(data.getNumberOfTrips())));
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtil.endpointError(getContext());

        }
    }

    @Override
    public void onMobileStatsFail() {
        // The presenter shows the server message itself, so only the progress is handled here.
        dismissProgress();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class has inflated the view; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onDestroyView() {
        // No stats answer may reach the views after they are unbound.
        statsFragmentPresenter.onDestroy();
        super.onDestroyView();
        // Clears the bound view fields.
        unbinder.unbind();
    }

}
