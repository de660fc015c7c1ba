// A small working replacement of the aakira ExpandableLayout library's ExpandableRelativeLayout: a
// RelativeLayout that opens (visible) and closes (gone, taking no height) and tells its listener.
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Opening and closing take effect at once, with no animation, so onAnimationStart and
 * onAnimationEnd come straight after each other. The layout starts open, as inflated.
 */
public class ExpandableRelativeLayout extends RelativeLayout {
    private ExpandableLayoutListener listener;

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ExpandableLayoutListener listener) {
        this.listener = listener;
    }

    /** Closes an open layout and opens a closed one. */
    public void toggle() {
        if (getVisibility() == VISIBLE) {
            collapse();
        } else {
            expand();
        }
    }

    public void collapse() {
        if (listener != null) {
            listener.onAnimationStart();
            listener.onPreClose();
        }
        setVisibility(GONE);
        if (listener != null) {
            listener.onAnimationEnd();
            listener.onClosed();
        }
    }

    /**
     * Private here, though the library's expand is public.
     */
    private void expand() {
        if (listener != null) {
            listener.onAnimationStart();
            listener.onPreOpen();
        }
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onAnimationEnd();
            listener.onOpened();
        }
    }
}
