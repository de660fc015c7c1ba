/*
 * RelativeLayout subclass whose four constructors each pass their arguments to the matching super
 * constructor and then call a private hook.
 */
package com.privovia.joyride.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {
    public CustomRelativeLayout(Context context) {
        super(context);
        setBackgroundColor();
    }

    public CustomRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor();
    }

    public CustomRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor();
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setBackgroundColor();
    }
    /**
     * The body is empty, so the background comes only from XML attributes or from later calls.
     */
    private void setBackgroundColor() {
    }
}
