/*
 * Checks text input for emptiness, email syntax and password rules. Each of the three password
 * methods trims the field and tests three things in order: empty, shorter than six characters, and
 * the character-class rule. It stops at the first failure and shows one alert with the matching
 * message. These methods return true when the input fails and false when it passes. Each alert is
 * assigned to a single static dialog reference shared by all three methods.
 */
package com.privovia.joyride.utils;

import android.content.Context;
import android.util.Patterns;
import android.widget.EditText;

import com.privovia.joyride.R;
import com.privovia.joyride.ui.dialog.AlertDailog;

public class ValidationUtil {
    private static AlertDailog alertDailog;


    /**
     * Returns true for empty or whitespace-only text, because after trimming, matches("") succeeds
     * only on a zero-length string.
     */
    public static boolean isEmpty(EditText editText) {
        {
            if (editText.getText().toString().trim().matches("")) {
                return true;
            }
            return false;
        }
    }

    /**
     * Null gives false. Otherwise the whole sequence must match the platform EMAIL_ADDRESS
     * pattern.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
    /**
     * Returns true after showing the reason for rejection. For example, "abc" passes the empty
     * check and then fails the length check, so it shows the minimum-length message.
     */
    public static boolean IsValidPassword(Context context, EditText editText) {
        if (editText.getText().toString().trim().matches("")) {
            alertDailog = new AlertDailog(context);
            alertDailog.setStringMessage(context.getString(R.string.please_enter_password));
            alertDailog.show();
            return true;
        }else  if (editText.getText().toString().trim().length()  < 6 ) {

            alertDailog = new AlertDailog(context);
            alertDailog.setStringMessage(context.getString(R.string.the_password_should_have_a_minimum_of_6_characters));
            alertDailog.show();
            return true;
        }else  if (!isValidPassword(editText.getText().toString().trim()) ) {

            alertDailog = new AlertDailog(context);
            alertDailog.setStringMessage(context.getString(R.string.the_password_can_contain_only_alphabets_and_numbers));
            alertDailog.show();


            return true;
        }else {
            return false;
        }
    }

    /**
     * Runs the same three checks as IsValidPassword, with a different empty-field message. It does
     * not compare the input with any other field.
     */
    public static boolean IsValidRepeatPassword(Context context, EditText editText) {
        if (editText.getText().toString().trim().matches("")) {

            alertDailog = new AlertDailog(context);
            alertDailog.setStringMessage(context.getString(R.string.please_enter_repeat_password));
            alertDailog.show();
            return true;
        }else  if (editText.getText().toString().trim().length()  < 6 ) {

            alertDailog = new AlertDailog(context);
            alertDailog.setStringMessage(context.getString(R.string.the_password_should_have_a_minimum_of_6_characters));
            alertDailog.show();
            return true;
        }else  if (!isValidPassword(editText.getText().toString().trim()) ) {

            alertDailog = new AlertDailog(context);
            alertDailog.setStringMessage(context.getString(R.string.the_password_can_contain_only_alphabets_and_numbers));
            alertDailog.show();
            return true;
       }else {
            return false;
        }
    }

    /**
     * Runs the same three checks again, with a message specific to an empty new password.
     */
    public static boolean IsValidNewpeatPassword(Context context, EditText editText_new_password) {
        if (editText_new_password.getText().toString().trim().matches("")) {

            alertDailog = new AlertDailog(context);
            alertDailog.setStringMessage(context.getString(R.string.please_enter_new_password));
            alertDailog.show();
            return true;
        }else  if (editText_new_password.getText().toString().trim().length()  < 6 ) {

            alertDailog = new AlertDailog(context);
            alertDailog.setStringMessage(context.getString(R.string.the_password_should_have_a_minimum_of_6_characters));
            alertDailog.show();
            return true;
        }else  if (!isValidPassword(editText_new_password.getText().toString().trim()) ) {

            alertDailog = new AlertDailog(context);
            alertDailog.setStringMessage(context.getString(R.string.the_password_can_contain_only_alphabets_and_numbers));
            alertDailog.show();


            return true;
        }else {
            return false;
        }
    }
    /**
     * Requires at least one ASCII letter of either case, one digit, and one character that is not
     * an ASCII letter, digit or space. For example, "abc123" fails because it has no such
     * character, while "abc12#" passes.
     */
    private static boolean isValidPassword(String pass) {
        if (pass.matches(".*[A-Z].*") || (pass.matches(".*[a-z].*"))) {
            if (pass.matches(".*[0-9].*")) {
                if (pass.matches(".*[^A-Za-z0-9 ].*")) {
                       return true;
                    }
            }
        }
        return false;
    }
}
