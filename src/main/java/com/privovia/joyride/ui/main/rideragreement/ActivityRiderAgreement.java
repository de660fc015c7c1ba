/*
 * Shows the rider agreement items in a list and keeps the done button gray and disabled until
 * exactly ten items are ticked. setListener builds the list from the agreement string array and
 * passes this activity to the adapter as its listener. The adapter reports the current ticked list
 * back through onItemSelected, which switches the button style and the static isEnabled flag
 * together. Pressing the enabled button only closes the screen.
 */
package com.privovia.joyride.ui.main.rideragreement;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.privovia.joyride.R;
import com.privovia.joyride.customadapter.AdapterAgreement;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity;

import java.util.List;

public class ActivityRiderAgreement extends BaseActivity implements AdapterAgreement.OnItemSelectedListener {

    @BindView(R.id.tvTitle)
    CustomTextView tvTitle;
    @BindView(R.id.btnGreen)
    CustomButton btnGreen;
    @BindView(R.id.tvNoteMessage)
    CustomTextView tvNoteMessage;
    @BindView(R.id.rvAgreement)
    RecyclerView rvAgreement;
    /**
     * Static, so the last ticked state stays set after this screen finishes; it is written only by
     * onItemSelected.
     */
    public static boolean isEnabled;

    @Override
    protected int setLayout() {
        setImageFullscreen();
        return R.layout.activity_rider_aggrement;
    }

    @Override
    protected void initControl() {
        // A RecyclerView lays out no items without a layout manager; this one stacks the agreement
        // rows vertically.
        rvAgreement.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }

    @Override
    protected void setListener() {
        // The button starts gray and disabled; only onItemSelected can turn it on.
        btnGreen.setBackground(getResources().getDrawable(R.drawable.rounded_button_bg_gray));
        btnGreen.setEnabled(false);
        tvNoteMessage.setVisibility(View.VISIBLE);
        tvNoteMessage.setText("To confirm you acknowledge and agree please tick on each box.\nScroll up for all Rider Agreement Terms.");
        btnGreen.setText(getString(R.string.done).toUpperCase());
        tvTitle.setText(getString(R.string.rider_agreement));

        String[] strings = getResources().getStringArray(R.array.array_agreement);

        // Passing this as the listener is what routes each tick back into onItemSelected.
        AdapterAgreement adapterAgreement = new AdapterAgreement(getApplicationContext(), strings, this);
        rvAgreement.setAdapter(adapterAgreement);


    }

    @OnClick(R.id.btnGreen)
    public void onBtnNextClicked() {

        // Reachable only after onItemSelected has enabled the button, so the screen closes only
        // with all items ticked.
        finish();
    }


    @Override
    public void onItemSelected(List<String> selectedList) {
        // The threshold is the literal 10, not strings.length, so the button enables only when the
        // selection holds exactly ten entries.
        if (selectedList.size() == 10) {
            btnGreen.setBackground(getResources().getDrawable(R.drawable.rounded_button_bg));
            btnGreen.setEnabled(true);
            isEnabled = true;
        } else {
            btnGreen.setBackground(getResources().getDrawable(R.drawable.rounded_button_bg_gray));
            btnGreen.setEnabled(false);
            isEnabled = false;
        }
    }
}
