package com.privovia.joyride.ui.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bugfender.sdk.Bugfender;
import com.privovia.joyride.R;
import com.privovia.joyride.utils.sharedpreferences.Session;

import java.util.Locale;

/**
 * Asks the rider to close the lock by hand and counts down the time given for it. When the time
 * runs out or the button is pressed, the dialog closes and calls the listener's positive();
 * dismissAlert() closes it without a call, for when the lock reports itself closed. It cannot be
 * cancelled with back.
 */
public class ManualLockDialog extends DialogFragment {
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String OK_TEXT = "ok_text";
    /**
     * Thirty seconds to close the lock. The timer below ticks once a second.
     */
    private static final long MANUAL_LOCK_TIME = 30 * 1000;

    /**
     * For the journey id that tags the log lines; not kept when the system re-creates the dialog.
     */
    private Session session;
    private OnClickListener onClickListener;
    private CountDownTimer countDownTimer;

    public static ManualLockDialog newInstance(Session session, String title, String message, String okText) {
        ManualLockDialog dialog = new ManualLockDialog();
        // The session is kept on the instance, not in the arguments, so a re-created dialog has
        // none.
        dialog.session = session;
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(MESSAGE, message);
        bundle.putString(OK_TEXT, okText);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Closes the dialog without calling the listener; safe also while the screen is in the
     * background.
     */
    public void dismissAlert() {
        log("Manual lock dialog closed, lock is closed");
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_manual_lock, container, false);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        final TextView tvTimer = view.findViewById(R.id.tvTimer);
        Button btnOk = view.findViewById(R.id.btnOk);
        tvTitle.setText(getArguments().getString(TITLE));
        tvMessage.setText(getArguments().getString(MESSAGE));
        btnOk.setText(getArguments().getString(OK_TEXT));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log("Manual lock dialog button pressed");
                // A tap can only come while the dialog is on show, so a plain dismiss is enough
                // here.
                dismiss();
                // The listener is not kept on re-creation either, so both calls check for null.
                if (onClickListener != null) onClickListener.positive();
            }
        });
        log("Manual lock dialog shown");
        countDownTimer = new CountDownTimer(MANUAL_LOCK_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so the first tick shows 00:30 and the display never shows 00:00 while
                // time is left. For example, 29001 ms gives 30 and 1 ms gives 1.
                long seconds = (millisUntilFinished + 999) / 1000;
                tvTimer.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                log("Manual lock timer is finished");
                // The timer can run out after the activity's state was saved, so a plain dismiss
                // could throw here.
                dismissAllowingStateLoss();
                if (onClickListener != null) onClickListener.positive();
            }
        }.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Without this, a timer from a destroyed view could still dismiss the dialog and call
        // positive(). On re-creation, onCreateView starts a fresh thirty-second timer.
        countDownTimer.cancel();
        super.onDestroyView();
    }

    private void log(String message) {
        // The session is null after re-creation, so those lines go unlogged.
        if (session != null) {
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), message);
        }
    }

    public interface OnClickListener {
        void positive();
    }
}
