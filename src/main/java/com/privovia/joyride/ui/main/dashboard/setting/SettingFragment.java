/*
 * Lets the user change the password and reach account deletion. Submit checks connectivity and the
 * three fields, then the presenter sends the current and new passwords. The answer comes back
 * through onSuccess or onFailure, and each of these hides progress and shows a dialog. A
 * delete-account click is handed to a ProfileFragment hosted as a child without a view. The fields
 * are emptied whenever the options menu is prepared and after a successful change.
 */
package com.privovia.joyride.ui.main.dashboard.setting;

import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amazonaws.AmazonServiceException;
import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.base.BaseFragment;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.main.dashboard.homefragment.profile.ProfileFragment;
import com.privovia.joyride.utils.NetworkInfoUtil;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.ValidationUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import javax.inject.Inject;

public class SettingFragment extends BaseFragment implements SettingFragmentView {

    @BindView(R.id.etCurrentPassword)
    CustomEdittext etCurrentPassword;
    @BindView(R.id.etNewPassword)
    CustomEdittext etNewPassword;
    @BindView(R.id.etRepeatNewPassword)
    CustomEdittext etRepeatNewPassword;
    @BindView(R.id.btnSubmit)
    CustomButton btnSubmit;
    @BindView(R.id.llDeleteAccount)
    LinearLayout llDeleteAccount;
    @Inject
    Session session;

    SettingFragmentPresenter fragmentPresenter;
    /**
     * Created on the first delete-account click and then kept, so later clicks reuse the same
     * child fragment.
     */
    ProfileFragment profileFragment;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }


    @Override
    protected int setFragmentLayout() {
        // Needed for onPrepareOptionsMenu to be called, and that call is where the title is set
        // and the fields are cleared.
        setHasOptionsMenu(true);
        return R.layout.fragment_change_password;
    }

    @Override
    protected void initControl() {
        App.getApp().getComponent().inject(this);
        // Built after injection so that the presenter receives the injected session.
        fragmentPresenter = new SettingFragmentPresenterImpl(session, getContext(), this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void viewCreatedView(View view) {

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            // findItem returns null when the menu has no search item, so the lookup is checked
            // before the item is hidden.
            if (menu.findItem(R.id.action_search) != null)
                menu.findItem(R.id.action_search).setVisible(false);
        }
        super.onPrepareOptionsMenu(menu);
        ((BaseActivity) getActivity()).setToolbarTitle(getString(R.string.settings));
        // Emptying the fields here means typed passwords do not survive a menu refresh or a return
        // to this screen.
        etRepeatNewPassword.setText("");
        etCurrentPassword.setText("");
        etNewPassword.setText("");
    }

    @Override
    public void onSuccess() {
        dismissProgress();
        // The passwords are cleared before the confirmation dialog, so a second submit stops at
        // the empty-current-password check instead of resending them.
        etRepeatNewPassword.setText("");
        etCurrentPassword.setText("");
        etNewPassword.setText("");
        new AlertDailog(getContext()).setStringMessage(getString(R.string.your_password_has_been_changed_successfully)).show();
    }

    @Override
    public void onFailure(Exception ex) {
        dismissProgress();
        try {
            // The cast throws ClassCastException for any other exception type; the catch below
            // then shows a dialog with the exception's localized message instead.
            AmazonServiceException e = (AmazonServiceException) ex;
            new AlertDailog(getContext()).setStringMessage(e.getErrorMessage()).show();
        } catch (Exception exc) {
            exc.printStackTrace();
            new AlertDailog(getContext()).setStringMessage(ex.getLocalizedMessage()).show();
        }
    }

    @OnClick(R.id.btnSubmit)
    public void onBtnSubmitClicked() {
        // With no connection no request is made: a toast is shown and progress is never started.
        if (!NetworkInfoUtil.getNetworkInfo(getContext())) {
            ToastUtil.endInternetError(getContext());
            return;
        }
        if (validation()) {
            showProgress();
            // Both passwords are trimmed before sending, so " abc1 " is sent as "abc1".
            fragmentPresenter.changePassword(etCurrentPassword.getText().toString().trim(),
                    etNewPassword.getText().toString().trim());
        }

    }

    private boolean validation() {
        // The checks run in order and validation stops at the first one that fails.
        if (ValidationUtil.isEmpty(etCurrentPassword)) {
            new AlertDailog(getContext()).setStringMessage(getString(R.string.please_enter_current_password)).show();
            return false;
        }
        // A true result from this call rejects the new password and stops submission.
        if (ValidationUtil.IsValidNewpeatPassword(getContext(), etNewPassword)) {
            return false;
        }
        if (ValidationUtil.IsValidRepeatPassword(getContext(), etRepeatNewPassword)) {
            return false;
        }
        // The comparison uses the untrimmed text, so "abc1" and "abc1 " count as different here.
        if (!etNewPassword.getText().toString().equals(etRepeatNewPassword.getText().toString())) {
            new AlertDailog(getContext()).setStringMessage(getString(R.string.password_not_match)).show();
            return false;
        }
        return true;
    }

    @OnClick(R.id.llDeleteAccount)
    public void onLlDeleteAccountClicked() {
        // The profile's own flow deletes the account: its fragment, added to no container and with
        // its menu hidden, asks, closes the account, signs out and opens the login screen.
        if (profileFragment == null) {
            profileFragment = ProfileFragment.newInstance();
            profileFragment.setMenuVisibility(false);
            // commitNow attaches the child synchronously, so it is already added when
            // onViewClicked is called on the next line; a plain commit would run later.
            getChildFragmentManager().beginTransaction().add(profileFragment, null).commitNow();
        }
        // The click is forwarded with this screen's delete row as the clicked view.
        profileFragment.onViewClicked(llDeleteAccount);
    }

}
