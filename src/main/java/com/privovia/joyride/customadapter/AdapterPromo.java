/*
 * Binds a list of Promos to offer rows in a RecyclerView, showing each promo's name, availability
 * date and price. Tapping a row opens ActivityOfferDetail with the promo, its position and a promo
 * type flag. Pressing the apply button starts a claim through ClaimPromoCodeByIDController. Of
 * that controller's callbacks, only the Stripe and Dinark payment ones act: they forward promo id,
 * payment type and position (and the price for Dinark) to the OnStripeItemClick set on this
 * adapter. removeClaimPromo drops an item by position and redraws every row.
 */
package com.privovia.joyride.customadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privovia.joyride.R;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.response.Promos;
import com.privovia.joyride.controller.ClaimPromoCodeByIDController;
import com.privovia.joyride.customadapter.viewholder.ViewHolderOffer;
import com.privovia.joyride.ui.main.offerdetail.ActivityOfferDetail;
import com.privovia.joyride.utils.sharedpreferences.Session;

import java.util.List;

public class AdapterPromo extends RecyclerView.Adapter<ViewHolderOffer> {

    /**
     * Held by reference, not copied: removeClaimPromo removes from this same list, so the caller's
     * list shrinks as well.
     */
    private List<Promos> mItemList;
    private Context context;
    private Session session;
    private Service service;
    private FragmentManager fragmentManager;
    /**
     * Null until setOnStripeItemClick runs; the payment callbacks call it directly, so it must be
     * set before any claim can reach a Stripe or Dinark payment.
     */
    private OnStripeItemClick onStripeItemClick;

    public AdapterPromo(Context context, List<Promos> mItemList, Session session, Service service, FragmentManager fragmentManager) {
        this.mItemList = mItemList;
        this.context = context;
        this.session = session;
        this.service = service;
        this.fragmentManager = fragmentManager;
    }
    public void setOnStripeItemClick(OnStripeItemClick onStripeItemClick) {
        this.onStripeItemClick =onStripeItemClick;
    }

    @Override
    public ViewHolderOffer onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer, parent, false);
        return new ViewHolderOffer(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderOffer holder, final int position) {

        holder.getRowView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, ActivityOfferDetail.class);
                // The position is captured when the row is bound, so once an item is removed a
                // stale listener can open or claim the wrong promo unless the adapter is rebound.
                mIntent.putExtra("offer_data", mItemList.get(position));
                // The extra key is spelled "item_postion", and the receiving activity must read
                // that exact spelling.
                mIntent.putExtra("item_postion", position);
                mIntent.putExtra("offer_data_type", ActivityOfferDetail.INTENT_PROMO);
                context.startActivity(mIntent);
            }
        });
        holder.setTitle(mItemList.get(position).getName());
        holder.setDate(context,mItemList.get(position).getPromo_available_until());
        holder.setButtonText(context,mItemList.get(position).getPromo_price());
        // Runs on every bind, so every promo row, recycled or new, has the banner hidden.
        holder.isShowBannerView(View.GONE);

        holder.getBtnApply().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new controller is built for each tap, and the price is turned into text with
                // String.valueOf before it is passed on.
                new ClaimPromoCodeByIDController(context, session, service, fragmentManager)
                        .claim(mItemList.get(position).getId(), position,mItemList.get(position).getPayment_type(), String.valueOf(mItemList.get(position).getPromo_price()), new ClaimPromoCodeByIDController.CheckUserFleetListener() {
                            // success and fail do nothing here; only the two payment callbacks
                            // have an effect outside the controller.
                            @Override
                            public void success() {
                            }

                            @Override
                            public void fail() {
                            }

                            @Override
                            public void onStripPayment(String promoId, String paymentType,int position) {
                                onStripeItemClick.onStripPayment(promoId,paymentType,position);
                            }

                            @Override
                            public void onDinarkPayment(String promoId, String paymentType,int position,String price) {
                                onStripeItemClick.onDinarkPayment(promoId, paymentType,position,price);
                            }
                        });
            }
        });
    }

    /**
     * -1 is treated as "no position" and ignored. Any other out-of-range index makes List.remove
     * throw, which is caught and printed, leaving the list unchanged. notifyDataSetChanged rebinds
     * every row, which also refreshes the positions captured by the click listeners.
     */
    public void removeClaimPromo(int claimPosition) {
        if (claimPosition != -1) {
            try {
                mItemList.remove(claimPosition);
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }


    /**
     * Carries the promo id, payment type and adapter position of a claimed promo, plus the price
     * text for Dinark.
     */
    public interface OnStripeItemClick {
        void onStripPayment(String promoId, String paymentType, int passPostion);
        void onDinarkPayment(String promoId, String paymentType, int passPostion,String price);
    }
}
