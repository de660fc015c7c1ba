/*
 * Fills ride-history rows from a list of JourneyHistory entries. For each entry it hands calories,
 * start date, distance, average speed, start and end times, both duration values and the fee paid
 * to the matching ViewHolderRideHistory setters.
 */
package com.privovia.joyride.customadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privovia.joyride.R;
import com.privovia.joyride.api.response.JourneyHistory;
import com.privovia.joyride.customadapter.viewholder.ViewHolderRideHistory;

import java.util.List;

public class AdapterRideHistory extends RecyclerView.Adapter<ViewHolderRideHistory> {
    private List<JourneyHistory> mItemList;
    /**
     * Scratch reference reused by onBindViewHolder; it holds only the item bound most recently and
     * carries nothing from one row to the next.
     */
    JourneyHistory tempRes;

    public AdapterRideHistory(List<JourneyHistory> mItemList) {
        this.mItemList = mItemList;
    }

    @Override
    public ViewHolderRideHistory onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ride_history, parent, false);
        return new ViewHolderRideHistory(v, parent.getContext());
    }

    @Override
    public void onBindViewHolder(ViewHolderRideHistory holder, int position) {
        // Runs on every bind before any value is set, so each row, recycled or new, starts from
        // the same hidden calories state.
        holder.hideCaloriesView();
        tempRes = mItemList.get(position);
        holder.setCalories(tempRes.getJourneyCalories());
        holder.setDate(tempRes.getStartTimestamp());
        holder.setDistance(tempRes.getJourneyDistance());
        holder.setSpeed(tempRes.getJourneyAvSpeed());
        holder.setTimes(tempRes.getStartTimestamp(), tempRes.getEndTimestamp());
        // Both the ride_time value and journeyTime are passed, and the holder decides how to use
        // them.
        holder.setDuration(tempRes.getRide_time(), tempRes.getJourneyTime());
        holder.setCharge(tempRes.getJourneyFeePaid());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any history has been
        // loaded.
        return mItemList == null ? 0 : mItemList.size();
    }
}
