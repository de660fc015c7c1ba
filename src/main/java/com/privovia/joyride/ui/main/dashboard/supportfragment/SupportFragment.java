/*
 * Sends the typed support message to the server and shows the reply in a dialog. A submit is
 * refused with a toast when offline and with an alert when the field is empty; otherwise the
 * trimmed text goes out in a LogSupportMessageReq, and the returned disposable is kept so
 * onDestroyView can drop a pending request.
 */
package com.privovia.joyride.ui.main.dashboard.supportfragment;

import android.view.Menu;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.ResponseListener;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.request.LogSupportMessageReq;
import com.privovia.joyride.api.response.LogSupportMessageRes;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.base.BaseFragment;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.utils.NetworkInfoUtil;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.ValidationUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * Support form: the user's message goes to logSupportMessage and the server's answer is shown.
 * Hosted by the dashboard and by SupportActivity.
 */
public class SupportFragment extends BaseFragment {

    @BindView(R.id.etMessage)
    CustomEdittext etMessage;

    @Inject
    Service service;
    @Inject
    Session session;

    /**
     * Cleared rather than disposed in onDestroyView, so it still accepts requests if this
     * fragment's view is created again.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public static SupportFragment newInstance() {
        return new SupportFragment();
    }

    @Override
    protected int setFragmentLayout() {
        // Needed for onPrepareOptionsMenu to run, which sets the toolbar title.
        setHasOptionsMenu(true);
        return R.layout.fragment_support;
    }

    @Override
    protected void initControl() {
        // Fills service and session; onBtnSubmitClicked needs service.
        App.getApp().getComponent().inject(this);
    }

    @Override
    protected void viewCreatedView(View view) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // SupportActivity has no search action.
        if (menu != null && menu.findItem(R.id.action_search) != null) {
            menu.findItem(R.id.action_search).setVisible(false);
        }
        // The host activity must be a BaseActivity for the title call that follows.
        super.onPrepareOptionsMenu(menu);
        ((BaseActivity) getActivity()).setToolbarTitle(getString(R.string.support));
    }

    @OnClick(R.id.btnSubmit)
    public void onBtnSubmitClicked() {
        // The network check comes first, so an offline tap neither validates nor shows progress.
        if (!NetworkInfoUtil.getNetworkInfo(getContext())) {
            ToastUtil.endInternetError(getContext());
            return;
        }
        // Both early returns happen before showProgress, so no dismiss is owed.
        if (ValidationUtil.isEmpty(etMessage)) {
            new AlertDailog(getContext()).setStringMessage(getString(R.string.please_enter_your_message)).show();
            return;
        }
        showProgress();
        LogSupportMessageReq logSupportMessageReq = new LogSupportMessageReq();
        logSupportMessageReq.setMessage(etMessage.getText().toString().trim());
        // The progress shown above is dismissed when the answer arrives, whatever its code.
        compositeDisposable.add(service.getLogSupportMessage(logSupportMessageReq, new ResponseListener<LogSupportMessageRes>() {
            @Override
            public void onSuccess(int code, String message, LogSupportMessageRes data) {
                dismissProgress();
                // A sent message is cleared from the form; on any other code it stays to be sent
                // again.
                if (code == 200) {
                    etMessage.setText("");
                }
                // The server's message is shown in a dialog for any code, 200 or not.
                new AlertDailog(getContext()).setStringMessage(message).show();
            }
        }));
    }

    @Override
    public void onDestroyView() {
        // No answer may reach the views after they are unbound.
        compositeDisposable.clear();
        super.onDestroyView();
    }
}
