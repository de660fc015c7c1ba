/*
 * Password transformation that returns the source unchanged, so characters are displayed as typed
 * instead of masked.
 */
package com.privovia.joyride.customview;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return source;
    }
}
