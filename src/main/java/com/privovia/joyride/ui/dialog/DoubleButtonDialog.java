/*
 * Passes its texts through fragment arguments, and passes the answer back to an OnClickListener
 * set with setClickListener. Callers use newInstance, then setClickListener, then show() or
 * showDialog().
 */
package com.privovia.joyride.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.privovia.joyride.R;

/**
 * Dialog with a title, a message and up to two buttons; an empty negative text leaves out the
 * negative button. A button closes the dialog, then calls the listener set with setClickListener,
 * if any; cancelling the dialog counts as negative.
 */
public class DoubleButtonDialog extends DialogFragment {
    /**
     * Bundle keys under which newInstance stores the texts and onCreateView reads them.
     */
    private static final String TITLE = "title";
    public static final String MESSAGE = "message";
    private static final String POSITIVE = "positive";
    private static final String NEGATIVE = "negative";

    /**
     * This is held in a field and not in the arguments. If the system re-creates the dialog, it is
     * lost, and from then on the buttons and cancel only close the dialog.
     */
    private OnClickListener onClickListener;

    public static DoubleButtonDialog newInstance(String title, String message, String positive, String negative) {
        DoubleButtonDialog dialog = new DoubleButtonDialog();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(MESSAGE, message);
        bundle.putString(POSITIVE, positive);
        bundle.putString(NEGATIVE, negative);
        // The texts are stored as arguments, so they survive when the fragment is re-created.
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Like show(), but also when the screen's state is already saved, e.g. from a callback that
     * arrives while the screen is in the background.
     */
    public void showDialog(FragmentManager manager, String tag) {
        // Committing this way avoids the exception that show() throws after the state is saved. If
        // the state is then restored, this dialog does not come back.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With theme 0 the fragment uses the default dialog theme for the no-title style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_double_button, container, false);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        Button btnPositive = view.findViewById(R.id.btnPositive);
        Button btnNegative = view.findViewById(R.id.btnNegative);
        tvTitle.setText(getArguments().getString(TITLE));
        tvMessage.setText(getArguments().getString(MESSAGE));
        btnPositive.setText(getArguments().getString(POSITIVE));
        String negative = getArguments().getString(NEGATIVE);
        // Both null and "" hide the negative button. For example, newInstance("T", "M", "OK", "")
        // shows only OK, and cancelling still reports negative().
        if (TextUtils.isEmpty(negative)) {
            btnNegative.setVisibility(View.GONE);
        } else {
            btnNegative.setText(negative);
        }
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not trigger onCancel, so one button tap calls the listener once.
                dismiss();
                if (onClickListener != null) onClickListener.positive();
            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A negative tap and a cancel both arrive as negative(), so callers cannot tell
                // them apart.
                if (onClickListener != null) onClickListener.negative();
            }
        });
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // onCancel runs on back or on a touch outside the dialog, never on a button tap, so each
        // way of closing gives exactly one callback.
        if (onClickListener != null) onClickListener.negative();
    }

    /**
     * The answer is passed back with no data, only the choice made.
     */
    public interface OnClickListener {
        void positive();

        void negative();
    }
}
