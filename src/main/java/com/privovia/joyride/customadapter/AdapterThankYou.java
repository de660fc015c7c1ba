/*
 * Lists the vehicles of a closed ride, one row per RideDetail, showing the vehicle name, amount
 * and journey time; the rows only display text and have no listeners.
 */
package com.privovia.joyride.customadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privovia.joyride.R;
import com.privovia.joyride.api.response.closeridedetails.RideDetail;
import com.privovia.joyride.customadapter.viewholder.ViewHolderThankyou;

import java.util.List;

public class AdapterThankYou extends RecyclerView.Adapter<ViewHolderThankyou> {

    private List<RideDetail> mItemList;
    private Context context;

    /**
     * The list must be non-null, because getItemCount and onBindViewHolder read it without a
     * check.
     */
    public AdapterThankYou(Context context, List<RideDetail> mItemList) {
        this.mItemList = mItemList;
        this.context = context;
    }

    @Override
    public ViewHolderThankyou onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_thank_you, parent, false);
        return new ViewHolderThankyou(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderThankyou holder, final int position) {
        holder.setTvBikeName(mItemList.get(position).getVehicleName());
        holder.setTvCost(mItemList.get(position).getAmount());
        holder.setTvDuration(mItemList.get(position).getJourneyTime());
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }
}
