/*
 * Holds one bike row: it binds the card, lock icon, name and arrow views, sets the bike name text,
 * and returns the whole row view through getRootView.
 */
package com.privovia.joyride.customadapter.viewholder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomTextView;

public class ViewHolderListOfBike extends RecyclerView.ViewHolder {


    @BindView(R.id.cardViewLocation)
    CardView cardViewLocation;
    @BindView(R.id.ivLockIcon)
    ImageView ivLockIcon;
    @BindView(R.id.tvBikeName)
    CustomTextView tvBikeName;
    @BindView(R.id.ivRightArrow)
    ImageView ivRightArrow;
    View rootView;

    public ViewHolderListOfBike(View itemView) {
        super(itemView);
        // The same view as the inherited itemView, kept in its own field and returned by
        // getRootView.
        this.rootView = itemView;
        ButterKnife.bind(this, itemView);
    }

    public void setTvBikeName(String bikeName) {
        tvBikeName.setText(bikeName);
    }
    public View getRootView() {
        return rootView;
    }
}
