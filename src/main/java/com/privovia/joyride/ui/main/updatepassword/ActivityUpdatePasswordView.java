/*
 * Callbacks the reset presenter uses for success, reset-code request and failure.
 */
package com.privovia.joyride.ui.main.updatepassword;

public interface ActivityUpdatePasswordView {
    void onUpdatePasswordSuccess();
    void onUpdatePasswordResetCode();
    void onUpdatePasswordFailure();
}
