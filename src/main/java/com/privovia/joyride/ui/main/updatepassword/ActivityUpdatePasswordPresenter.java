/*
 * Presenter contract for the reset, taking user name, new password and code.
 */
package com.privovia.joyride.ui.main.updatepassword;

public interface ActivityUpdatePasswordPresenter {
    void updatePassword(String username,String newPassword,String code);
}
