package com.privovia.joyride.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The one progress dialog of the app: a screen shows it while a call runs, and whoever gets the
 * answer dismisses it.
 */
public class ProgressDialog {
    /**
     * Created on first use, with no locking; as with any Dialog, call it from the main thread.
     */
    private static ProgressDialog progressDialog;
    private Dialog dialog;

    public static ProgressDialog instance() {
        if (progressDialog == null) progressDialog = new ProgressDialog();
        return progressDialog;
    }

    public void show(Context context) {
        // Any dialog still showing is closed first, so at most one is ever up, and a second show
        // replaces the first.
        dismiss();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // Back does not close it, so only dismiss() can, even if the call never answers.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
            // The window may already be gone with its activity.
            e.printStackTrace();
        }
        // Cleared even when dismiss threw, so the next show never touches the old window.
        dialog = null;
    }
}
