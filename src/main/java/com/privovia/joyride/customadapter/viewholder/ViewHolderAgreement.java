/*
 * Shows one agreement line next to a checkbox. Two fixed titles have their policy names turned
 * into coloured, underlined, tappable spans that open ActivityTermsandservices with a page address
 * and heading. Any other title is rendered as HTML. The three spans are fields created along with
 * the holder, and they read mContext only when tapped.
 */
package com.privovia.joyride.customadapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.main.termsandservices.ActivityTermsandservices;

public class ViewHolderAgreement extends RecyclerView.ViewHolder {


    @BindView(R.id.cbAgreement)
    public CheckBox cbAgreement;
    @BindView(R.id.tvAgreementPoint)
    CustomTextView tvAgreementPoint;
    /**
     * Used to resolve the link colour and to start the policy activity when a span is tapped.
     */
    private final Context mContext;

    public ViewHolderAgreement(@NonNull View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        ButterKnife.bind(this, itemView);
    }

    public void setAgreement(String title) {
        // The title must be non-null. The span offsets below match only these exact strings, so
        // rewording a title means recomputing its offsets.
        if(title.equals("Agreement to Terms of Service and Privacy Policy")){
            Spannable mSpannable;
            mSpannable = Spannable.Factory.getInstance().newSpannable(title);

            // 13 to 29 covers "Terms of Service": "Agreement to " is 13 characters long, and
            // "Terms of Service" adds 16.
            mSpannable.setSpan(termsSpan, 13, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorPrimary)), 13, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannable.setSpan(this.termsSpan, 13,29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannable.setSpan(new UnderlineSpan(), 13, 29, 8);

            // 34 to 48 covers "Privacy Policy": 29 plus " and " gives 34, and "Privacy Policy"
            // adds 14.
            mSpannable.setSpan(privacySpan, 34, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorPrimary)), 34, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannable.setSpan(this.privacySpan, 34,48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannable.setSpan(new UnderlineSpan(), 34, 48, 8);

            tvAgreementPoint.setText(mSpannable);
            // LinkMovementMethod passes taps to the ClickableSpans; without it the names would be
            // coloured but not clickable.
            tvAgreementPoint.setMovementMethod(LinkMovementMethod.getInstance());
            // Hides the default press highlight that would otherwise show behind a tapped span.
            tvAgreementPoint.setHighlightColor(Color.TRANSPARENT);
        }else if(title.equals("Rider Agrees to the Terms of Rental, including the Waiver of Liability and Release.")){
            Spannable mSpannable;
            mSpannable = Spannable.Factory.getInstance().newSpannable(title);

            // 20 to 35 covers "Terms of Rental" in this title.
            mSpannable.setSpan(rentalSpan, 20, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorPrimary)), 20, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannable.setSpan(this.rentalSpan, 20,35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannable.setSpan(new UnderlineSpan(), 20, 35, 8);
            tvAgreementPoint.setText(mSpannable);
            tvAgreementPoint.setMovementMethod(LinkMovementMethod.getInstance());
            tvAgreementPoint.setHighlightColor(Color.TRANSPARENT);
        } else {
            // Any other title may contain HTML markup, which is rendered as styled text.
            tvAgreementPoint.setText(Html.fromHtml(title));
        }

    }

    /**
     * Although declared after the constructor, this field is initialised before the constructor
     * body runs, because Java runs field initialisers first, so the spans exist before
     * setAgreement can be called.
     */
    private ClickableSpan termsSpan = new ClickableSpan() {

        @Override
        public void onClick(View widget) {
            mContext.startActivity(ActivityTermsandservices.createIntent(widget.getContext(), "http://rideapp.example/agreement/", "Terms of Service"));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Turns off ClickableSpan's own underline and link colour. The visible underline and
            // colour come from the UnderlineSpan and ForegroundColorSpan added in setAgreement.
            ds.setUnderlineText(false);
        }
    };

    private ClickableSpan privacySpan = new ClickableSpan() {

        @Override
        public void onClick(View widget) {
            mContext.startActivity(ActivityTermsandservices.createIntent(widget.getContext(), "http://rideapp.example/privacy/", "Privacy Policy"));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };
    private ClickableSpan rentalSpan = new ClickableSpan() {

        @Override
        public void onClick(View widget) {
            mContext.startActivity(ActivityTermsandservices.createIntent(widget.getContext(), "", "Terms of Rental"));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };
}
