/*
 * Carries out account deletion for a ProfileFragmentView. It asks Service to close the account,
 * and on a 200 status signs out through AWSManger and clears the session before telling the view
 * it succeeded. A non-200 status or a sign-out failure goes to onDeleteAccountonFailure, plus a
 * toast or alert with the message. The close-account subscription is kept in compositeDisposable
 * so onDestroy can dispose it when the view is torn down.
 */
package com.privovia.joyride.ui.main.dashboard.homefragment.profile;

import android.content.Context;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.privovia.joyride.api.ResponseListener;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.response.CloseAccountRes;
import com.privovia.joyride.aws.AWSManger;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import io.reactivex.disposables.CompositeDisposable;

public class ProfileFragmentPresenterImpl implements ProfileFragmentPresenter {

    private Service service;
    private Session session;
    /**
     * Used to show the toasts and alerts that report failures.
     */
    private Context context;
    private ProfileFragmentView profileFragmentView;
    private CompositeDisposable compositeDisposable;

    public ProfileFragmentPresenterImpl(Context context, Service service, Session session, ProfileFragmentView profileFragmentView) {
        this.service = service;
        this.session = session;
        this.context = context;
        this.profileFragmentView = profileFragmentView;
        // Collects request subscriptions; onDestroy disposes them.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void deleteAccount() {
        compositeDisposable.add(service.getCloseUserAccount(new ResponseListener<CloseAccountRes>() {
            @Override
            public void onSuccess(int statusCode, String message, CloseAccountRes response) {
                // Only status 200 counts as closed; any other code, such as 400, reports failure
                // and toasts the returned message.
                if (statusCode == 200) {
                    // Sign-out runs only after the server has closed the account, so a rejected
                    // close leaves the user signed in.
                    logoutUser();
                } else {
                    profileFragmentView.onDeleteAccountonFailure();
                    ToastUtil.message(context, message);
                }
            }
        }));
    }

    @Override
    public void logoutUser() {
        AWSManger.instance().signOut(session, new GenericHandler() {
            @Override
            public void onSuccess() {
                session.clear();
                // Written after clear so that clear cannot undo it.
                session.setFirstTimeLaunch(false);
                profileFragmentView.onDeleteAccountSuccess();
            }

            @Override
            public void onFailure(Exception exception) {
                profileFragmentView.onDeleteAccountonFailure();
                try {
                    // If the exception is not an AmazonServiceException, the cast throws and the
                    // catch falls back to the endpoint error toast.
                    new AlertDailog(context).setStringMessage(((AmazonServiceException) exception).getErrorMessage()).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtil.endpointError(context);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // clear disposes the added subscriptions but keeps the container usable, unlike dispose,
        // so later requests can still be added.
        compositeDisposable.clear();
    }
}
