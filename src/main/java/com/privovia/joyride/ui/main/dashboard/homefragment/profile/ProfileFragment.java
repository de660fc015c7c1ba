/*
 * Shows the signed-in user's profile as read-only fields filled from Session, and lets the user
 * delete the account. initControl injects Service and Session and builds the presenter, so
 * viewCreatedView and setListener, which read session, depend on it having run first. Deletion
 * goes from the llDeleteAccount click through a confirmation dialog to
 * ProfileFragmentPresenter.deleteAccount. The presenter reports back through
 * onDeleteAccountSuccess or onDeleteAccountonFailure, and success ends on the login screen.
 * ButterKnife binds the views in onCreateView, and the binding is released in onDestroyView after
 * the presenter drops its pending request.
 */
package com.privovia.joyride.ui.main.dashboard.homefragment.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.base.BaseFragment;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.dialog.DoubleButtonDialog;
import com.privovia.joyride.ui.main.dashboard.OnFragmentInteractionListener;
import com.privovia.joyride.ui.main.login.ActivityLogin;
import com.privovia.joyride.utils.NetworkInfoUtil;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import javax.inject.Inject;

/**
 * Implements ProfileFragmentView so the presenter can call back into it. The host activity must
 * implement OnFragmentInteractionListener and be a BaseActivity, or onAttach and
 * onPrepareOptionsMenu fail.
 */
public class ProfileFragment extends BaseFragment implements ProfileFragmentView {

    @BindView(R.id.rbmiles)
    AppCompatRadioButton rbmiles;
    @BindView(R.id.rbKilometers)
    AppCompatRadioButton rbKilometers;
    @BindView(R.id.myRadioGroup)
    RadioGroup myRadioGroup;
    @BindView(R.id.etFirstName)
    CustomEdittext etFirstName;
    @BindView(R.id.etLastName)
    CustomEdittext etLastName;
    @BindView(R.id.etEmail)
    CustomEdittext etEmail;
    @BindView(R.id.btnSubmit)
    CustomButton btnSubmit;
    @BindView(R.id.llDeleteAccount)
    LinearLayout llDeleteAccount;
    @BindView(R.id.tvMeasure)
    CustomTextView tvMeasure;
    @BindView(R.id.cvMeasure)
    CardView cvMeasure;
    @BindView(R.id.tvGender)
    CustomTextView tvGender;
    @BindView(R.id.llGender)
    LinearLayout llGender;
    @BindView(R.id.tvNameOfTheFleet)
    CustomTextView tvNameOfTheFleet;
    @BindView(R.id.cvNameOfTheFleet)
    CardView cvNameOfTheFleet;
    @BindView(R.id.llNameOfTheFleet)
    LinearLayout llNameOfTheFleet;
    @BindView(R.id.rbmale)
    AppCompatRadioButton rbmale;
    @BindView(R.id.rbfemale)
    AppCompatRadioButton rbfemale;
    @BindView(R.id.btnChangeFleet)
    CustomTextView btnChangeFleet;
    @BindView(R.id.tvPersonalInfo)
    CustomTextView tvPersonalInfo;
    @BindView(R.id.etPhoneNum)
    CustomEdittext etPhoneNum;
    /**
     * Set by the component's inject call in initControl, and null until then.
     */
    @Inject
    Service service;
    @Inject
    Session session;
    private OnFragmentInteractionListener listener;
    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it to null every
     * bound view field.
     */
    Unbinder unbinder;
    /**
     * Created in initControl with this fragment as its view, so presenter results come back to the
     * methods below.
     */
    private ProfileFragmentPresenter profileFragmentPresenter;
    /**
     * Built on the first delete tap and reused afterward, so its title and button texts are fixed
     * when it is first created.
     */
    DoubleButtonDialog doubleButtonDialog;

    public ProfileFragment() {
        // Required empty public constructor
    }

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    protected int setFragmentLayout() {
        // Needed for onPrepareOptionsMenu to be called, which is where search is hidden and the
        // toolbar title set.
        setHasOptionsMenu(true);
        return R.layout.fragment_profile;
    }

    @Override
    protected void initControl() {
        App.getApp().getComponent().inject(this);
        // Takes the injected service and session, so it must come after the inject call above.
        profileFragmentPresenter = new ProfileFragmentPresenterImpl(getContext(), service, session, this);
    }

    @Override
    protected void viewCreatedView(View view) {
        etEmail.setText(session.getUserSignupEmail());
        etFirstName.setText(session.getUserSignupFirstName());
        etLastName.setText(session.getUserSignupMiddleName());
        // Builds the phone text from two session values; country code 1 and number 5551234 give "+
        // 1 5551234".
        etPhoneNum.setText("+ " + session.getUserSignupCoutryCode() + " " + session.getUserSignupPhonenumber());
        // Hides the measure, gender and fleet sections, but they stay in the layout because the
        // view binding still requires them.
        tvMeasure.setVisibility(View.GONE);
        cvMeasure.setVisibility(View.GONE);
        tvGender.setVisibility(View.GONE);
        llGender.setVisibility(View.GONE);
        llNameOfTheFleet.setVisibility(View.GONE);
        btnChangeFleet.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        // Non-focusable text fields cannot take the keyboard, so the profile stays display-only.
        etLastName.setFocusable(false);
        etFirstName.setFocusable(false);
        etEmail.setFocusable(false);
        etPhoneNum.setFocusable(false);
        // Radio buttons ignore taps, so the checked gender only ever reflects the session value
        // set below.
        rbmale.setClickable(false);
        rbfemale.setClickable(false);
        etPhoneNum.setClickable(false);
        // "m" checks male and "f" checks female; any other value leaves both unchecked, and a null
        // value would make the string switch throw NullPointerException.
        switch (session.getUserSignupGender()) {
            case "m":
                rbmale.setChecked(true);
                break;
            case "f":
                rbfemale.setChecked(true);
                break;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener fails at once with a
        // RuntimeException naming that host.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the detached fragment does not hold the activity.
        listener = null;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the host's search action while this screen is shown.
        if (menu != null)
            menu.findItem(R.id.action_search).setVisible(false);
        super.onPrepareOptionsMenu(menu);
        ((BaseActivity) getActivity()).setToolbarTitle(getString(R.string.profile));
    }


    @OnClick({R.id.btnSubmit, R.id.llDeleteAccount})
    public void onViewClicked(View view) {
        // Both clickable views are blocked while offline, so no delete dialog opens without a
        // connection.
        if (!NetworkInfoUtil.getNetworkInfo(getContext())) {
            ToastUtil.endInternetError(getContext());
            return;
        }
        switch (view.getId()) {
            case R.id.btnSubmit:
                break;
            case R.id.llDeleteAccount:
                deleteAccount();
                break;
        }
    }


    @Override
    public void onDeleteAccountSuccess() {
        // Hides the spinner shown when deletion was confirmed before showing the result dialog.
        dismissProgress();
        new AlertDailog(getContext()).setStringMessage(getString(R.string.your_account_deleted_successfully)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ActivityLogin.class);
                startActivity(intent);
                // Closes this activity and those below it in the task with the same affinity, so
                // back does not return to the deleted account's screens.
                getActivity().finishAffinity();
            }
        }).show();
    }

    @Override
    public void onDeleteAccountonFailure() {
        // Only hides the spinner, because the presenter shows the failure message itself.
        dismissProgress();
    }


    @Override
    public void deleteAccount() {
        // Lazily creates the dialog once; later taps show the same instance.
        if (doubleButtonDialog == null)
            doubleButtonDialog = DoubleButtonDialog.newInstance(getString(R.string.delete_account), getString(R.string.are_you_sure_you_want_to_delete_your_account), getString(R.string.delete), getString(R.string.cancel_lower));
        doubleButtonDialog.show(getChildFragmentManager(), "0");
        // The listener is set after show and replaced on each tap, so only the latest one handles
        // the buttons.
        doubleButtonDialog.setClickListener(new DoubleButtonDialog.OnClickListener() {
            @Override
            public void positive() {
                // Posts the spinner to the UI thread because positive may not be called on it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgress();
                    }
                });
                // Starts the close-account request; the result arrives through
                // onDeleteAccountSuccess or onDeleteAccountonFailure.
                profileFragmentPresenter.deleteAccount();
            }

            @Override
            public void negative() {

            }
        });

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and click handlers to the view inflated by the base class.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposes the pending request before the views are unbound.
        profileFragmentPresenter.onDestroy();
        super.onDestroyView();
        // Nulls all bound views, so none may be touched after this point.
        unbinder.unbind();
    }

}
