package com.privovia.joyride.customadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privovia.joyride.R;
import com.privovia.joyride.api.response.RideData;
import com.privovia.joyride.api.response.UserOpenJourneyResp;
import com.privovia.joyride.customadapter.viewholder.ViewHolderMultiUnlock;

import java.util.List;

/**
 * Lists the user's open rides (several bikes rented at once): per row the bike, its running time
 * and the pause/resume and end buttons, whose taps go to the SetMultiUnlockClickListener.
 */
public class AdapterMultiUnlock extends RecyclerView.Adapter<ViewHolderMultiUnlock> {

    private List<UserOpenJourneyResp> mItemList;
    private Context context;
    private SetMultiUnlockClickListener setMultiUnlockClickListener;

    public AdapterMultiUnlock(Context context, List<UserOpenJourneyResp> mItemList, SetMultiUnlockClickListener setMultiUnlockClickListener) {
        this.context = context;
        this.mItemList = mItemList;
        this.setMultiUnlockClickListener = setMultiUnlockClickListener;
    }

    @Override
    public ViewHolderMultiUnlock onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_multi_unlock, parent, false);
        // The listener is handed over once, when the row is created; which ride a tap concerns
        // depends on the ride set at bind time.
        return new ViewHolderMultiUnlock(view, setMultiUnlockClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolderMultiUnlock holder, int position) {
        // Every item needs its RideData with a QR code and a numeric start time; binding reads
        // them without checks.
        UserOpenJourneyResp item = mItemList.get(position);
        // setRideData first: the holder's timer and buttons read the ride from it.
        holder.setRideData(item);
        holder.setBikeName(item.getRideData().getQrCode().toUpperCase());
        // The pause/resume button follows the ride's parked state.
        holder.setBtnPauseRide(item.getRideData().getIsBikeRideParked());
        // The ride's start time is in epoch seconds.
        holder.startCountDownTimer(Long.parseLong(item.getRideData().getStartTime()));
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * Replaces the list and rebinds every row, which starts each row's timer again from its ride's
     * start time.
     */
    public void reloadData(List<UserOpenJourneyResp> mItemList) {
        this.mItemList = mItemList;
        notifyDataSetChanged();
    }

    public interface SetMultiUnlockClickListener {
        void onPause(RideData rideData);

        void onResume(RideData rideData);

        void onEndride(RideData rideData);
    }
}
