/*
 * Passes the user ID to AWSManger's forgotPassword and maps the three outcomes of the Cognito
 * handler onto the view callbacks. On failure the view is told first. Then an alert shows the
 * service's error message, or a no-internet toast appears for any other exception.
 */
package com.privovia.joyride.ui.main.forgotpassword;

import android.content.Context;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.privovia.joyride.aws.AWSManger;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.utils.ToastUtil;

public class ActivityForgotPasswordPresenterImpl implements ActivityForgotPasswordPresenter {

    Context context;
    /**
     * The context backs the alerts and the toast, and the view receives every outcome.
     */
    ActivityForgotPasswordView activityForgotPasswordView;

    public ActivityForgotPasswordPresenterImpl(Context context, ActivityForgotPasswordView activityForgotPasswordView) {
        this.context = context;
        this.activityForgotPasswordView = activityForgotPasswordView;
    }

    @Override
    public void forgotPassword(String userId) {

        AWSManger.instance().forgotPassword(userId, new ForgotPasswordHandler() {
            @Override
            public void onSuccess() {
                activityForgotPasswordView.onForgotPasswordSuccess();
            }

            @Override
            public void getResetCode(ForgotPasswordContinuation forgotPasswordContinuation) {
                activityForgotPasswordView.onForgotPasswordResetCode();
            }

            @Override
            public void onFailure(Exception e) {
                // User has failed to initiate reset password process
                activityForgotPasswordView.onForgotfail();

                // If building or showing the alert throws, the original exception's message is
                // shown in a new alert instead.
                try {
                    if (e instanceof AmazonServiceException) {
                        AmazonServiceException amazonServiceException = (AmazonServiceException) e;
                        new AlertDailog(context).setStringMessage(amazonServiceException.getErrorMessage()).show();
                    } else {
                        ToastUtil.endInternetError(context);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    new AlertDailog(context).setStringMessage(e.getMessage()).show();
                }
            }
        });
    }
}
