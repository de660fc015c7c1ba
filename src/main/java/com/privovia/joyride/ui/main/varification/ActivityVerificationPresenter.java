/*
 * Actions the verification screen asks of its presenter: resending and confirming the code.
 */
package com.privovia.joyride.ui.main.varification;

public interface ActivityVerificationPresenter {
    void resendCode(String userId);

    void confirmUser(String userId, String confirmCode);
}
