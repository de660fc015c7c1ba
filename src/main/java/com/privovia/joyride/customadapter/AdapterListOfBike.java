/*
 * Rows come from the list handed to the constructor, which is kept as given and not copied. The
 * same View.OnClickListener is set on every row, so clicks are told apart only by the QR code in
 * the row's tag.
 */
package com.privovia.joyride.customadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privovia.joyride.R;
import com.privovia.joyride.api.response.LocksDetailsResp;
import com.privovia.joyride.customadapter.viewholder.ViewHolderListOfBike;

import java.util.List;

/**
 * The free bikes whose locks were found nearby. A tapped row goes to the click listener with the
 * bike's number (its QR code) as the view's tag.
 */
public class AdapterListOfBike extends RecyclerView.Adapter<ViewHolderListOfBike> {

    private List<LocksDetailsResp> mItemList;
    private Context context;
    private View.OnClickListener onClickListener;

    public AdapterListOfBike(Context context, List<LocksDetailsResp> mItemList, View.OnClickListener onClickListener) {
        this.context = context;
        this.mItemList = mItemList;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolderListOfBike onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context, not the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_of_bike, parent, false);
        return new ViewHolderListOfBike(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderListOfBike holder, int position) {
        LocksDetailsResp locksDetails = mItemList.get(position);
        holder.setTvBikeName(locksDetails.getBikeName());
        // The tag is rewritten on every bind, so a recycled row never carries the QR code of the
        // bike it showed before.
        holder.getRootView().setTag(locksDetails.getQrCode());
        holder.getRootView().setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }
}
