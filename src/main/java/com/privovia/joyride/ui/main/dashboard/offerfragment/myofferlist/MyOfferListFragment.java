/*
 * Screen listing the user's claimed offers, with a field for claiming a new promo code. Loading
 * runs through a chain: onPrepareOptionsMenu asks the permission dispatcher, which runs checkGPS
 * once location permission is held. A positive GPS check then calls offerListing, and the
 * presenter's answer returns in onMyOfferListingsuccess. Claiming goes through a
 * ClaimPromoCodeController, and each outcome is shown in a dialog whose buttons enable the field
 * again. Both the presenter's request and the latest claim request are cleared in onDestroyView.
 */
package com.privovia.joyride.ui.main.dashboard.offerfragment.myofferlist;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.response.usergetmypromos.UserGetMyPromos;
import com.privovia.joyride.controller.ClaimPromoCodeController;
import com.privovia.joyride.customadapter.AdapterMyOffer;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.base.BaseFragment;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.dialog.DoubleButtonDialog;
import com.privovia.joyride.utils.sharedpreferences.Session;

import java.util.List;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MyOfferListFragment extends BaseFragment implements MyOfferListFragmentView{
    @Inject
    Session session;
    @Inject
    Service service;


    MyOfferListPresenter offerPresenter;
    @BindView(R.id.recyclerMyOffer)
    RecyclerView recyclerMyOffer;
    @BindView(R.id.etPromoCode)
    CustomEdittext etPromoCode;
    @BindView(R.id.cardviewBuyCode)
    CardView cardviewBuyCode;
    @BindView(R.id.tvMessage)
    CustomTextView tvMessage;

    DoubleButtonDialog doubleButtonDialog;
    ClaimPromoCodeController claimPromoCodeController;


    public static MyOfferListFragment newInstance() {
        return new MyOfferListFragment();
    }

    @Override
    protected int setFragmentLayout() {
        // Without this the menu callbacks never run, and since onPrepareOptionsMenu starts the
        // load, the list would never be fetched.
        setHasOptionsMenu(true);
        return R.layout.fragment_my_offfer_list;
    }

    @Override
    protected void initControl() {
        // Must come before the presenter is built on the next line, which receives service and
        // session from these injected fields.
        App.getApp().getComponent().inject(this);
        offerPresenter = new MyOfferFragmentPresenterImpl(service, session, getContext(), this);
        etPromoCode.setTypeTextFlagNoSuggestions();


    }

    @Override
    protected void setListener() {


    }

    @Override
    protected void viewCreatedView(View view) {
        cardviewBuyCode.setVisibility(View.GONE);
        cardviewBuyCode.setVisibility(View.VISIBLE);
        recyclerMyOffer.setLayoutManager(new LinearLayoutManager(getContext()));
        // The RecyclerView then takes no part in nested scrolling, so its scrolling is not passed
        // on to a nested-scrolling parent.
        recyclerMyOffer.setNestedScrollingEnabled(false);
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // findItem expects action_search in the menu; it is hidden on this screen.
        if (menu != null) {
            menu.findItem(R.id.action_search).setVisible(false);
        }
        super.onPrepareOptionsMenu(menu);
        ((BaseActivity)getActivity()).setToolbarTitle(getString(R.string.bottom_menu_offers));
        // This runs on each menu preparation, so the permission and GPS check, and with it the
        // list load, repeat whenever the menu is prepared again.
        MyOfferListFragmentPermissionsDispatcher.checkGPSWithPermissionCheck(this);
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void checkGPS() {
        LocationManager.checkgpsstatus(getActivity(), new LocationManager.setGPSResult() {
            @Override
            public void success() {

                // The progress indicator is not yet shown at this point, so the empty failure
                // branch leaves nothing to dismiss.
                offerListing();
            }

            @Override
            public void failure() {

            }
        });
    }

    private void offerListing() {
        // Shown before the request and dismissed in both view callbacks.
        showProgress();
        offerPresenter.offerListing();
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1, RESULT_OK loads the list at once; any other result runs the whole
        // permission and GPS check again.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                offerListing();
            } else {
                MyOfferListFragmentPermissionsDispatcher.checkGPSWithPermissionCheck(this);

            }
        }

    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void checkGPSOnPermissionDenied() {
        // A denial is not asked again at once, as the answer to "don't ask again" would come back
        // denied in an endless loop; the next menu preparation asks again.
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result on lets the dispatcher call checkGPS or checkGPSOnPermissionDenied
        // for its own request code.
        MyOfferListFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onDestroyView() {
        // No list or claim answer may reach the views after they are unbound.
        offerPresenter.onDestroy();
        // The controller stays null until the first claim, and only the most recent one is held.
        if (claimPromoCodeController != null) claimPromoCodeController.compositeDisposable.clear();
        super.onDestroyView();
    }

    @Override
    public void onMyOfferListingsuccess(int statuscode, String message, List<UserGetMyPromos> userGetMyPromos) {
        dismissProgress();
        // Status 200 with a non-empty list shows the list. Status 200 with a null or empty list,
        // and any other status, hide the list and show the server's message instead. For example,
        // 200 with an empty list ends with tvMessage visible.
        if (statuscode == 200) {
            tvMessage.setVisibility(View.GONE);
            if (userGetMyPromos != null && userGetMyPromos.size() > 0) {
                // A new adapter is built for each load, replacing any earlier list.
                AdapterMyOffer adapterMyOffer = new AdapterMyOffer(getContext(), userGetMyPromos);
                recyclerMyOffer.setAdapter(adapterMyOffer);
                recyclerMyOffer.setVisibility(View.VISIBLE);
                tvMessage.setVisibility(View.GONE);
            } else {
                tvMessage.setVisibility(View.VISIBLE);
                recyclerMyOffer.setVisibility(View.GONE);

                tvMessage.setText(message);
            }

        } else {
            tvMessage.setVisibility(View.VISIBLE);
            recyclerMyOffer.setVisibility(View.GONE);
            tvMessage.setText(message);
        }
    }

    @Override
    public void onMyOfferListingfail() {
        dismissProgress();
    }

    @OnClick(R.id.btnAdd)
    public void onViewClicked() {
        // Trimmed text decides: a field holding only spaces counts as empty and shows the
        // enter-code alert.
        if (etPromoCode.getText().toString().trim().length() > 0) {
            // Kept disabled until a button of the result dialog in show() is pressed, so only one
            // claim runs at a time from this field.
            etPromoCode.setEnabled(false);
            // A new controller is made on each click and replaces the field, so onDestroyView
            // clears only the latest one.
            claimPromoCodeController = new ClaimPromoCodeController(getContext(), session, service);
            claimPromoCodeController.claim(etPromoCode.getText().toString().trim(), new ClaimPromoCodeController.CheckUserFleetListener() {
                @Override
                public void success(String Message) {

                    // The field is emptied on success and on failure alike, before the message is
                    // shown.
                    etPromoCode.setText("");
                    show(Message);

                }

                @Override
                public void fail(String message) {
                    etPromoCode.setText("");
                    show(message);
                }
            });
        } else {
            new AlertDailog(getContext()).setStringMessage(getString(R.string.enter_code)).show();
        }
    }
    void show(String message){

        // showDialog shows it also after the screen's state was saved, so its buttons can enable
        // the field again; other exceptions are caught and printed.
        try {


            // The second button gets an empty label, while both buttons enable the field in the
            // same way.
            doubleButtonDialog = DoubleButtonDialog.newInstance(getActivity().getString(R.string.bottom_menu_offers), message, getString(R.string.ok), "");
            doubleButtonDialog.showDialog(getChildFragmentManager(), "0");
            doubleButtonDialog.setClickListener(new DoubleButtonDialog.OnClickListener() {
                @Override
                public void positive() {
                    etPromoCode.setEnabled(true);
                }

                @Override
                public void negative() {
                    etPromoCode.setEnabled(true);
                }


            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
