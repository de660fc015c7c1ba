/*
 * Fills one past-ride row: the date, start and end times, duration, charge, and the distance,
 * calories and speed values. Each setter takes raw strings from the adapter and formats them
 * through HelperUtil or the CustomTextView helpers. The Context given to the constructor supplies
 * the minutes label. The caller can hide the calories block and the llDCS row.
 */
package com.privovia.joyride.customadapter.viewholder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.utils.HelperUtil;

public class ViewHolderRideHistory extends RecyclerView.ViewHolder {
    @BindView(R.id.tvDate)
    CustomTextView tvDate;
    @BindView(R.id.tvCharge)
    CustomTextView tvCharge;
    @BindView(R.id.tvTimes)
    CustomTextView tvTimes;
    @BindView(R.id.tvTime)
    CustomTextView tvTime;
    @BindView(R.id.tvLabelValueDistance)
    CustomTextView tvLabelValueDistance;
    @BindView(R.id.tvLabelValueCalories)
    CustomTextView tvLabelValueCalories;
    @BindView(R.id.tvLabelValueSpeed)
    CustomTextView tvLabelValueSpeed;
    @BindView(R.id.ConstraintLayoutCalories)
    ConstraintLayout constraintLayoutCalories;
    @BindView(R.id.llDCS)
    LinearLayout llDCS;

    Context context;
    public ViewHolderRideHistory(View view, Context context) {
        super(view);
        this.context = context;
        ButterKnife.bind(this, view);
    }

    public void setDate(String date) {
        tvDate.setText(HelperUtil.getDateTime(date, "dd MMM yyyy"));
    }

    public void setTimes(String start, String end) {
        // Both times are formatted as hour:minute plus an am/pm marker and joined with a dash. The
        // whole text is then upper-cased so the marker reads, e.g., 09:15 AM-09:40 AM whatever
        // case it was formatted in.
        tvTimes.setText(HelperUtil.getDateTime(start, "hh:mm a")+"-"+HelperUtil.getDateTime(end, "hh:mm a"));
        tvTimes.setText(tvTimes.getText().toString().toUpperCase());
    }

    public void setDuration(String valid,String mins) {
        // A non-null valid string is shown as it is; otherwise mins is followed by a space and the
        // minutes label.
        tvTime.setText(valid == null ? mins +" "+context.getString(R.string.mins) : valid);
    }
    public void setCharge(String charge) {
        // Parsed with Double.parseDouble, so charge must be numeric text: null throws
        // NullPointerException and non-numeric text throws NumberFormatException.
        tvCharge.setAmountFormated(Double.parseDouble(charge));
    }

    public void setCalories(String valus) {
        tvLabelValueCalories.setText(HelperUtil.numberFormatting(valus));
    }

    public void setDistance(String valus) {
        tvLabelValueDistance.setDistance(valus);
    }

    public void setSpeed(String valus) {
        tvLabelValueSpeed.setSpeed(valus);
    }

    /**
     * Sets GONE only.
     */
    public void hideCaloriesView(){
        constraintLayoutCalories.setVisibility(View.GONE);
    }
    public void hidellDCS() {llDCS.setVisibility(View.GONE);}

}
