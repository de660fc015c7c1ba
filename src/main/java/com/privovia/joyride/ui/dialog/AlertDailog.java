/*
 * A dialog with one button that closes only through that button or through code. Callers chain the
 * setters and then call show(), as BaseActivity does for its update notice.
 */
package com.privovia.joyride.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.privovia.joyride.R;

/**
 * Single-button alert. The button closes the dialog, then calls the listener set with
 * setOnClickListener, if any.
 */
public class AlertDailog extends Dialog {
    private final TextView tvMessage;
    private final Button btnOk;
    /**
     * This stays null until setOnClickListener is called, and then the button only closes the
     * dialog.
     */
    private View.OnClickListener onClickListener;

    public AlertDailog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert);
        // Back and touches outside the dialog do not close it, so the user has to press the
        // button. BaseActivity's forced-update notice relies on this.
        setCancelable(false);
        tvMessage = findViewById(R.id.tvMessage);
        btnOk = findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so a listener that starts another
                // screen or finishes the app does not leave the dialog open.
                dismiss();
                if (onClickListener != null) onClickListener.onClick(v);
            }
        });
    }

    /**
     * Each setter returns this so that calls can be chained.
     */
    public AlertDailog setStringMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    public AlertDailog setStringOk(String ok) {
        btnOk.setText(ok);
        return this;
    }

    public AlertDailog setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
