/*
 * Completes a password reset through AWSManger.update and maps the ForgotPasswordHandler outcome
 * onto the view. Success and reset-code requests pass straight through to the view. On failure the
 * view is told first, then the user sees either the service's error message in an alert or a
 * generic no-internet toast for any other exception.
 */
package com.privovia.joyride.ui.main.updatepassword;

import android.content.Context;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.privovia.joyride.aws.AWSManger;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.utils.ToastUtil;

public class ActivityUpdatePasswordPresenterImpl implements ActivityUpdatePasswordPresenter {
    private ActivityUpdatePasswordView updatePasswordView;
    private Context context;
    public ActivityUpdatePasswordPresenterImpl(ActivityUpdatePasswordView updatePasswordView, Context context) {
        this.updatePasswordView = updatePasswordView;
        this.context = context;
    }

    @Override
    public void updatePassword(String username, String newPassword, String code) {
        // Argument order changes here: update takes the code before the new password.
        AWSManger.instance().update(username, code, newPassword, new ForgotPasswordHandler() {
            @Override
            public void onSuccess() {
                 updatePasswordView.onUpdatePasswordSuccess();
            }

            @Override
            public void getResetCode(ForgotPasswordContinuation forgotPasswordContinuation) {
                updatePasswordView.onUpdatePasswordResetCode();
            }

            @Override
            public void onFailure(Exception e) {
                // Called before any alert, so the progress indicator is dismissed even if showing
                // the message fails.
                updatePasswordView.onUpdatePasswordFailure();
                try {
                    if (e instanceof AmazonServiceException) {
                        AmazonServiceException ex = (AmazonServiceException) e;
                        new AlertDailog(context).setStringMessage(ex.getErrorMessage()).show();
                    } else {
                        ToastUtil.endInternetError(context);
                    }
                } catch (Exception ue) {
                    // If showing the service message or toast throws, the original exception's
                    // message is shown in an alert instead.
                    ue.printStackTrace();
                    new AlertDailog(context).setStringMessage(e.getMessage()).show();
                }
            }
        });

    }
}
