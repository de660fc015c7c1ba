/*
 * Binds each Offers item to a row with its title, expiry date, a fixed coupon label and an
 * optional banner. One listener per bind is shared by the row and its apply button, so both open
 * ActivityOfferDetail with the same extras: the Offers object under "offer_data" and INTENT_OFFER
 * under "offer_data_type". AdapterMyOffer opens the same screen with INTENT_MYPROMO.
 */
package com.privovia.joyride.customadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privovia.joyride.R;
import com.privovia.joyride.api.response.Offers;
import com.privovia.joyride.customadapter.viewholder.ViewHolderOffer;
import com.privovia.joyride.ui.main.offerdetail.ActivityOfferDetail;

import java.util.List;

/**
 * Lists partner offers with their banner; the row and its coupon button both open the offer in
 * detail, where the coupon code is shown.
 */
public class AdapterOffer extends RecyclerView.Adapter<ViewHolderOffer> {

    private List<Offers> mItemList;
    private Context context;

    public AdapterOffer(Context context, List<Offers> mItemList) {
        this.mItemList = mItemList;
        this.context = context;
    }

    @Override
    public ViewHolderOffer onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer, parent, false);
        return new ViewHolderOffer(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderOffer holder, final int position) {
        final Offers item = mItemList.get(position);
        // Built once per bind and capturing item, so the two click targets always open the same
        // offer.
        View.OnClickListener openDetail = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, ActivityOfferDetail.class);
                mIntent.putExtra("offer_data", item);
                mIntent.putExtra("offer_data_type", ActivityOfferDetail.INTENT_OFFER);
                context.startActivity(mIntent);
            }
        };
        holder.getRowView().setOnClickListener(openDetail);
        holder.getBtnApply().setOnClickListener(openDetail);
        holder.setTitle(item.getTitle());
        holder.setDate(context, item.getDate_expires());
        // The label is the same for every row; only the title, date and banner depend on the item.
        holder.setButtonText(context.getString(R.string.coupon));
        // A recycled row may show an earlier banner, so a row without an image hides it.
        if (item.getImage() != null && item.getImage().length() > 0) {
            holder.setBannerImage(context, item.getImage());
        } else {
            holder.isShowBannerView(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }
}
