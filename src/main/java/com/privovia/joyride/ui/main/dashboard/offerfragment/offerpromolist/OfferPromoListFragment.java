/*
 * Loads the offers and promos available at the device's location into two lists, and lets the user
 * pay to claim a promo. Each options-menu preparation resets the screen and runs the location
 * permission check, then the GPS check, then the presenter's location request. The presenter's
 * answer comes back through onOfferAndPromosSuccess. A promo payment click stores the promo,
 * payment type and row in fields and starts a payment activity. onActivityResult then sends the
 * claim with the returned token or OTP. A successful claim is broadcast locally, and this
 * fragment's own receiver drops that row from the promo adapter.
 */
package com.privovia.joyride.ui.main.dashboard.offerfragment.offerpromolist;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.ResponseListener;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.request.ClaimPromoCodeByIDReq;
import com.privovia.joyride.api.response.AvailablePromosAndOffers;
import com.privovia.joyride.api.response.ClaimPromoCodeByIDRes;
import com.privovia.joyride.customadapter.AdapterOffer;
import com.privovia.joyride.customadapter.AdapterPromo;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.base.BaseFragment;
import com.privovia.joyride.ui.dialog.DoubleButtonDialog;
import com.privovia.joyride.ui.main.dashboard.homefragment.wallet.WalletFragment;
import com.privovia.joyride.ui.main.payment_gateway.dinarak.ActivityDinarak;
import com.privovia.joyride.ui.main.payment_gateway.stripe.ActivityStripe;
import com.privovia.joyride.utils.sharedpreferences.Session;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The dispatcher class calls checkGPS and checkGPSOnPermissionDenied directly, so those two
 * methods must stay non-private.
 */
@RuntimePermissions
public class OfferPromoListFragment extends BaseFragment implements OfferPromoListFragmentView,AdapterPromo.OnStripeItemClick {
    Unbinder unbinder;

    public static OfferPromoListFragment newInstance() {
        return new OfferPromoListFragment();
    }

    @Inject
    Session session;

    @Inject
    Service service;

    /**
     * Created in initControl from the injected service, so injection has to happen before it is
     * built.
     */
    OfferPromoListPresenter offerPresenter;

    /**
     * Only the promo adapter is kept in a field, because the removal receiver needs it to drop a
     * claimed row. It stays null until an answer has promos, and until then removal broadcasts are
     * ignored.
     */
    AdapterPromo recyclerAdapter;

    @BindView(R.id.recyclerViewOffer)
    RecyclerView recyclerViewOffer;
    @BindView(R.id.recyclerViewPromo)
    RecyclerView recyclerViewPromo;

    @BindView(R.id.tvMessage)
    CustomTextView tvMessage;

    /**
     * Request code for ActivityStripe. onActivityResult tells it apart from code 1 and from
     * WalletFragment.PAYMENT_DINARAK.
     */
    public static final int PAYMENT_TYPE = 3001;

    DoubleButtonDialog doubleButtonDialog;

    /**
     * Both flags are reset to true before each load from the menu, and a list that comes back
     * empty sets its flag to false. tvMessage shows only once both are false.
     */
    boolean isOfferNotAvalible=true;
    boolean isPromoNotAvalible=true;

    /**
     * Kept between a payment click and its onActivityResult, which reads them to build the claim.
     * A second click before the result arrives overwrites them.
     */
    String promoId,paymentType;

    /**
     * Adapter row of the promo being paid for; it is sent back in the removal broadcast after a
     * successful claim.
     */
    int position;

    /**
     * This fragment both sends this action after a claim with status 200 and receives it to remove
     * the row.
     */
    public static final String LB_REMOVE_PROMO="lb_remove_promo";

    public static final String ITEM_POSITION="item_position";

    /**
     * Registered in initControl and unregistered in onDestroy, so it stays registered between
     * onDestroyView and onDestroy.
     */
    private BroadcastReceiver removePromoReceiver;


    @Override
    protected int setFragmentLayout() {
        // Without this, onPrepareOptionsMenu would not run for this fragment, and that is where
        // each load starts.
        setHasOptionsMenu(true);
        return R.layout.fragment_offer_list;
    }

    @Override
    protected void initControl() {
        // Fills session and service; the presenter built on the next line needs service.
        App.getApp().getComponent().inject(this);
        offerPresenter=new OfferPromoListFragmentPresenterImpl(service,getContext(),this);
        initBroadcastReceiver();
    }

    private void initBroadcastReceiver() {
        removePromoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast that arrives before any promo adapter exists is dropped. A missing
                // position extra arrives as -1.
                if(recyclerAdapter!=null){
                    recyclerAdapter.removeClaimPromo(intent.getIntExtra(ITEM_POSITION,-1));
                }
            }
        };
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(removePromoReceiver,new IntentFilter(LB_REMOVE_PROMO));
    }

    @Override
    protected void viewCreatedView(View view) {
        recyclerViewOffer.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both lists get vertical linear layouts with nested scrolling turned off, so neither list
        // runs its own nested scrolling inside a scrolling parent.
        recyclerViewOffer.setNestedScrollingEnabled(false);
        recyclerViewPromo.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewPromo.setNestedScrollingEnabled(false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            // The search action is hidden on this screen.
            menu.findItem(R.id.action_search).setVisible(false);
        }
        super.onPrepareOptionsMenu(menu);
        ((BaseActivity)getActivity()).setToolbarTitle(getString(R.string.bottom_menu_offers));
        // Resetting the flags and hiding the message clears the previous answer's state before a
        // new load.
        isOfferNotAvalible=true;
        isPromoNotAvalible=true;
        tvMessage.setVisibility(View.GONE);
        // Loads only if both location permissions are held; otherwise it asks for them, and the
        // dispatcher calls checkGPS once they are granted.
        OfferPromoListFragmentPermissionsDispatcher.checkGPSWithPermissionCheck(OfferPromoListFragment.this);
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void checkGPS() {
        // Only the success callback loads the list; on failure nothing happens and the lists keep
        // whatever they showed.
        LocationManager.checkgpsstatus(getActivity(), new LocationManager.setGPSResult() {
            @Override
            public void success() {
                offerListing();
            }
            @Override
            public void failure() {
            }
        });
    }

    /**
     * A denial is not asked again at once (with "don't ask again" the answer would come back denied
     * in an endless loop); the next menu preparation asks again. The list never loads until
     * location is granted.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void checkGPSOnPermissionDenied() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which acts only on its own request code.
        OfferPromoListFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void offerListing() {
        // The progress shown here is dismissed in onOfferAndPromosSuccess or onOfferAndPromosfail.
        showProgress();
        offerPresenter.offerListing();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1, RESULT_OK loads the list at once. Any other result runs the
        // permission and GPS check again.
        if(requestCode==1){
            if(resultCode == Activity.RESULT_OK) {
                offerListing();
            }else {
                OfferPromoListFragmentPermissionsDispatcher.checkGPSWithPermissionCheck(OfferPromoListFragment.this);
            }
        }else if(requestCode==PAYMENT_TYPE && resultCode==Activity.RESULT_OK ){
            // ActivityStripe result; a result other than RESULT_OK does nothing, so the promo
            // stays unclaimed.
            showProgress();
            String token=data.getStringExtra("token");
            ClaimPromoCodeByIDReq claimPromoCodeByIDReq=new ClaimPromoCodeByIDReq();
            // promoId and paymentType come from the fields stored by onStripPayment before the
            // activity started.
            claimPromoCodeByIDReq.setPromoId(promoId);
            claimPromoCodeByIDReq.setPaymentType(paymentType);
            claimPromoCodeByIDReq.setToken(token);
            service.getClaimPromoById(claimPromoCodeByIDReq, new ResponseListener<ClaimPromoCodeByIDRes>() {
                @Override
                public void onSuccess(int statuscode, String message, ClaimPromoCodeByIDRes object) {
                    dismissProgress();
                    // Only status 200 removes the row; the server message is shown in a dialog
                    // either way.
                    if(statuscode==200){
                        Intent intent=new Intent(LB_REMOVE_PROMO);
                        intent.putExtra(ITEM_POSITION,position);
                        // The receiver registered in initBroadcastReceiver picks this up and calls
                        // removeClaimPromo with the stored position.
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    }
                    show(message);
                }
            });
        }else if(requestCode == WalletFragment.PAYMENT_DINARAK && resultCode == Activity.RESULT_OK){
            showProgress();
            // The ActivityDinarak path builds the same claim, but sends the returned "OTP" extra
            // through setReceiver_otp instead of a token.
            String OTP=data.getStringExtra("OTP");
            ClaimPromoCodeByIDReq claimPromoCodeByIDReq=new ClaimPromoCodeByIDReq();
            claimPromoCodeByIDReq.setPromoId(promoId);
            claimPromoCodeByIDReq.setPaymentType(paymentType);
            claimPromoCodeByIDReq.setReceiver_otp(OTP);
            service.getClaimPromoById(claimPromoCodeByIDReq, new ResponseListener<ClaimPromoCodeByIDRes>() {
                @Override
                public void onSuccess(int statuscode, String message, ClaimPromoCodeByIDRes object) {
                    dismissProgress();
                    if(statuscode==200){
                        Intent intent=new Intent(LB_REMOVE_PROMO);
                        intent.putExtra(ITEM_POSITION,position);
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    }
                    show(message);
                }
            });
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initBroadcastReceiver.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(removePromoReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after super has inflated the layout, so the three view fields can be found
        // in it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // No location or offers answer may reach the views after they are unbound.
        offerPresenter.onDestroy();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onOfferAndPromosSuccess(int statusCode,String msg, AvailablePromosAndOffers response) {
        // Dismisses the progress shown by offerListing before any branch runs.
        dismissProgress();
        if(statusCode==200){
            if(response.getOffers()!=null && response.getOffers().size()>0) {
                // This local shadows the field, so the field keeps only the promo adapter.
                AdapterOffer  recyclerAdapter=new AdapterOffer(getContext(),response.getOffers());
                recyclerViewOffer.setAdapter(recyclerAdapter);
                recyclerViewOffer.setVisibility(View.VISIBLE);
            } else {
                recyclerViewOffer.setVisibility(View.GONE);
                isOfferNotAvalible=false;
                // For example, if offers are empty but promos are not, isPromoNotAvalible is still
                // true here, so nothing shows and the promo list fills below.
                if(!isOfferNotAvalible && !isPromoNotAvalible){
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText(msg);
                }
            }
            if(response.getPromos()!=null && response.getPromos().size()>0) {
                // A new promo adapter replaces the field on each answer that has promos, so later
                // removals act on the newest list.
                recyclerAdapter = new AdapterPromo(getContext(), response.getPromos(), session, service, getChildFragmentManager());
                recyclerViewPromo.setAdapter(recyclerAdapter);
                recyclerViewPromo.setVisibility(View.VISIBLE);
                // Promo payment clicks in the adapter come back to onStripPayment and
                // onDinarkPayment.
                recyclerAdapter.setOnStripeItemClick(this);
            } else {
                recyclerViewPromo.setVisibility(View.GONE);
                isPromoNotAvalible=false;
                // When both lists are empty in one answer, this is where the message appears,
                // since the offers branch has already cleared its flag.
                if(!isOfferNotAvalible && !isPromoNotAvalible){
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText(msg);
                }
            }
        } else {
            // A status other than 200 hides the promo list and shows the server message; the offer
            // list's visibility is left as it was.
            recyclerViewPromo.setVisibility(View.GONE);
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(msg);
        }
    }

    @Override
    public void onOfferAndPromosfail() {
        // Only dismisses the progress; the lists and message stay as they were.
        dismissProgress();
    }

    @Override
    public void onStripPayment(String promoId,String paymentType,int position) {
        // The three fields are stored before the payment starts, because its result arrives in a
        // separate onActivityResult call.
        this.promoId=promoId;
        this.paymentType=paymentType;
        this.position=position;
        Intent intent=new Intent(getContext(),ActivityStripe.class);
        startActivityForResult(intent,PAYMENT_TYPE);
    }

    @Override
    public void onDinarkPayment(String promoId, String paymentType,int position,String price) {
        this.promoId=promoId;
        this.paymentType=paymentType;
        this.position=position;
        // Uses WalletFragment's request code. The intent carries the price and this class's simple
        // name.
        startActivityForResult(ActivityDinarak.createIntent(getContext(),price,getClass().getSimpleName()),WalletFragment.PAYMENT_DINARAK);
    }

    /**
     * Each message gets a dialog of its own. Exceptions from showing it are swallowed.
     */
    void show(String message) {
        try {
            // The second button label is empty, so only the OK button carries text.
            doubleButtonDialog = DoubleButtonDialog.newInstance(getString(R.string.bottom_menu_offers), message, getString(R.string.ok), "");
            doubleButtonDialog.show(getFragmentManager(), "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
