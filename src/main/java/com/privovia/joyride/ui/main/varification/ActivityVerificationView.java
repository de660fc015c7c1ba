/*
 * Callbacks the presenter uses to report send and confirm results to the screen.
 */
package com.privovia.joyride.ui.main.varification;

public interface ActivityVerificationView {
    void onCodeSendSuccess();

    void onCodeSendFail();

    void onJoinPrivateFleet();

    void onUserConfirmSuccess();

    void onUserConfirmFail();
}
