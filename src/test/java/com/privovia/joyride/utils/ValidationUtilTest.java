/*
 * Calls ValidationUtil directly on a bare Activity. IsValidPassword returns true when it rejects a
 * password and shows an alert naming the first rule broken, and returns false for a password it
 * accepts. isValidEmail accepts a full address and rejects a partial address and null.
 */
package com.privovia.joyride.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.privovia.joyride.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The password and email rules that the sign-up, update and change password screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ValidationUtilTest {
    /**
     * JUnit creates a new instance for each test, so each test builds its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Asserts that the password is rejected (true means a rule failed) and returns the text of the
     * alert that is now showing.
     */
    private String rejection(String password) {
        EditText field = new EditText(activity);
        field.setText(password);
        assertTrue(ValidationUtil.IsValidPassword(activity, field));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        return ((TextView) alert.findViewById(R.id.tvMessage)).getText().toString();
    }

    @Test
    public void passwordRulesReportTheFirstBrokenRule() {
        // The rules are reported in order. "   " counts as empty. "ab1" has 3 characters, below
        // the minimum of 6. "abc123" meets the length but still gets the alphabets-and-numbers
        // message, while "abc123!" with one symbol added passes.
        assertEquals(activity.getString(R.string.please_enter_password), rejection("   "));
        assertEquals(activity.getString(R.string.the_password_should_have_a_minimum_of_6_characters), rejection("ab1"));
        assertEquals(activity.getString(R.string.the_password_can_contain_only_alphabets_and_numbers), rejection("abc123"));
        EditText good = new EditText(activity);
        good.setText("abc123!");
        assertFalse(ValidationUtil.IsValidPassword(activity, good));
    }

    @Test
    public void emailMustBeAnAddress() {
        assertTrue(ValidationUtil.isValidEmail("rider@example.com"));
        assertFalse(ValidationUtil.isValidEmail("rider@"));
        // null gives false and does not throw.
        assertFalse(ValidationUtil.isValidEmail(null));
    }
}
