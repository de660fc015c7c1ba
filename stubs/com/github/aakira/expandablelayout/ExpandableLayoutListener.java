// A small working replacement of the aakira ExpandableLayout library's ExpandableLayoutListener:
// told when an ExpandableRelativeLayout opens or closes.
package com.github.aakira.expandablelayout;

public interface ExpandableLayoutListener {

    void onAnimationStart();

    void onAnimationEnd();

    /** Called before the layout starts to open. */
    void onPreOpen();

    /** Called before the layout starts to close. */
    void onPreClose();

    /** Called once the layout is open. */
    void onOpened();

    /** Called once the layout is closed. */
    void onClosed();
}
