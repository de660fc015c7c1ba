/*
 * NavigationView subclass whose three constructors forward to super and then call a private hook
 * with an empty body, so it behaves like the base view.
 */
package com.privovia.joyride.customview;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.util.AttributeSet;

public class CustomNavigationView extends NavigationView {
    public CustomNavigationView(Context context) {
        super(context);
        setBackgroundColor();
    }

    public CustomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor();
    }

    public CustomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor();
    }

    private void setBackgroundColor() {
    }
}
