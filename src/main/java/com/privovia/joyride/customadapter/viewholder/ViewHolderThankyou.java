/*
 * Fills one summary row with a bike name, a duration and a cost. The name and duration are set as
 * given, and the cost goes through CustomTextView.setAmount for its formatting. The constructor
 * binds the views, so the setters can be called in any order after it.
 */
package com.privovia.joyride.customadapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomTextView;

public class ViewHolderThankyou extends RecyclerView.ViewHolder {
    @BindView(R.id.tvBikeName)
    CustomTextView tvBikeName;
    @BindView(R.id.tvDuration)
    CustomTextView tvDuration;
    @BindView(R.id.tvCost)
    CustomTextView tvCost;
    View rootView;


    public ViewHolderThankyou(View rootView) {
        super(rootView);
        this.rootView=rootView;
        ButterKnife.bind(this, rootView);
    }

    public void setTvBikeName(String bikeName) {
        tvBikeName.setText(bikeName);
    }

    public void setTvDuration(String duration) {
        tvDuration.setText(duration);
    }

    public void setTvCost(String cost) {
        tvCost.setAmount(cost);
    }
}
