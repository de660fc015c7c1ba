/*
 * Each UserGetMyPromos becomes one row with its name, end date and remaining rides; the holder
 * formats the date and the count with the stored context. A tap starts ActivityOfferDetail with
 * the whole promo under "offer_data" and INTENT_MYPROMO under "offer_data_type", as against
 * INTENT_OFFER, which AdapterOffer sends for partner offers.
 */
package com.privovia.joyride.customadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privovia.joyride.R;
import com.privovia.joyride.api.response.usergetmypromos.UserGetMyPromos;
import com.privovia.joyride.customadapter.viewholder.ViewHolderMyPromos;
import com.privovia.joyride.ui.main.offerdetail.ActivityOfferDetail;

import java.util.List;

/**
 * Lists the user's own promos and passes; a row opens the promo in detail.
 */
public class AdapterMyOffer extends RecyclerView.Adapter<ViewHolderMyPromos> {

    private List<UserGetMyPromos> mItemList;
    private Context context;

    /**
     * Row clicks call startActivity on this context without FLAG_ACTIVITY_NEW_TASK, so it is
     * expected to be an Activity.
     */
    public AdapterMyOffer(Context context, List<UserGetMyPromos> mItemList) {
        this.mItemList = mItemList;
        this.context = context;
    }

    @Override
    public ViewHolderMyPromos onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_offer, parent, false);
        return new ViewHolderMyPromos(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderMyPromos holder, final int position) {
        final UserGetMyPromos item = mItemList.get(position);
        holder.setTitle(item.getName());
        holder.setDate(context, item.getPromo_end_time());
        holder.setRideLeft(context, item.getItem_quantity(), item.getItem_balance(), item.getPromo_type());
        holder.getRowView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, ActivityOfferDetail.class);
                // putExtra only takes an object that is Serializable or Parcelable, so
                // UserGetMyPromos must be one of them.
                mIntent.putExtra("offer_data", item);
                mIntent.putExtra("offer_data_type", ActivityOfferDetail.INTENT_MYPROMO);
                context.startActivity(mIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }
}
