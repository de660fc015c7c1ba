/*
 * Fills one offer card: a title, a validity date, an action label and an optional banner image
 * loaded with Glide. The adapter sets the label either from a given string, shown in upper case,
 * or from a price. getBtnApply and getRowView hand back the button and the row so the adapter can
 * attach its own click handling. setBannerImage shows the banner and isShowBannerView can hide it.
 */
package com.privovia.joyride.customadapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.utils.HelperUtil;

public class ViewHolderOffer extends RecyclerView.ViewHolder {
    @BindView(R.id.tvTitle)
    CustomTextView tvTitle;
    @BindView(R.id.tvDate)
    CustomTextView tvDate;
    @BindView(R.id.btnApply)
    CustomTextView btnApply;
    View view;
    @BindView(R.id.ivBanner)
    ImageView ivBanner;

    public ViewHolderOffer(View view) {
        super(view);
        this.view = view;

        ButterKnife.bind(this, view);
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public void setDate(Context context, String date) {
        tvDate.setText(context.getString(R.string.validity) +" - "+ HelperUtil.getOffferDateTime(date, "MMMM, yyyy"));
    }

    public void setButtonText(String title){
        // Upper-cased using the default locale.
        btnApply.setText(title.toUpperCase());
    }

    public void setButtonText(Context context,double price){
        // Any positive price reads as buy; zero or a negative price reads as apply, e.g. 0.0 gives
        // apply.
        if (price > 0){
            btnApply.setText(context.getString(R.string.buy));
        }else{
            btnApply.setText(context.getString(R.string.apply));
        }

    }

    public View getRowView() {
        return view;
    }

    public CustomTextView getBtnApply() {
        return btnApply;
    }

    public void setBannerImage(Context context,String url) {
        // The placeholder drawable shows while the image loads, and fitCenter scales the image to
        // fit inside the view without changing its proportions.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.placeholde_image).fitCenter())
                .into(ivBanner);
        // Made visible here because a recycled holder may have had its banner hidden for an
        // earlier offer.
        isShowBannerView(View.VISIBLE);
    }

    public void isShowBannerView(int visibility){
        ivBanner.setVisibility(visibility);
    }
}
