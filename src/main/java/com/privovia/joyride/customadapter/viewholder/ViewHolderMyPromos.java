/*
 * Fills one row of a promo list from strings the adapter passes in: a title, a validity line and a
 * rides-left count that is shown only for passes other than free ones. The constructor binds the
 * views, so the setters can then be called in any order, and getRowView lets the adapter reach the
 * whole row.
 */
package com.privovia.joyride.customadapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.utils.HelperUtil;

public class ViewHolderMyPromos extends RecyclerView.ViewHolder {
    @BindView(R.id.tvTitle)
    CustomTextView tvTitle;
    @BindView(R.id.tvDate)
    CustomTextView tvDate;
    @BindView(R.id.tvRideLeft)
    CustomTextView tvRideLeft;
    View view;
    public ViewHolderMyPromos(View view) {
        super(view);
        this.view = view;

        ButterKnife.bind(this, view);
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public void setDate(Context context, String date) {
        // Prints the validity label, a dash, then the date reformatted by HelperUtil to month name
        // and year.
        tvDate.setText(context.getString(R.string.validity) +" - "+ HelperUtil.getOffferDateTime(date, "MMMM, yyyy"));
    }

    public void setRideLeft(Context context,String total,String left,String pass_type) {
        // The comparison ignores case, so FREE_PASS also hides the count; pass_type must not be
        // null. Other pass types show the label, then left/total, e.g. left 3 and total 10 end in
        // 3/10. Both branches set visibility because holders are recycled.
        if (pass_type.equalsIgnoreCase("free_pass")){
            tvRideLeft.setVisibility(View.GONE);
        }else {
            tvRideLeft.setVisibility(View.VISIBLE);
            tvRideLeft.setText(context.getString(R.string.rides_left) + left + "/" + total);
        }
    }

    public View getRowView() {
        return view;
    }

}
