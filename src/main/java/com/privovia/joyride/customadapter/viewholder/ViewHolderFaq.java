/*
 * Holds one FAQ row: a sub-heading, an expandable description, and an arrow that toggles it. The
 * listener set in the constructor rotates the arrow to 90 degrees when the layout opens and back
 * to 0 when it closes. The arrow therefore follows the layout whether it changes by a tap or by
 * the collapse on rebind. setHeading only hides the heading bar.
 */
package com.privovia.joyride.customadapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.aakira.expandablelayout.ExpandableLayoutListener;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomTextView;

public class ViewHolderFaq extends RecyclerView.ViewHolder {

    @BindView(R.id.rlHeading)
    RelativeLayout rlHeading;
    @BindView(R.id.tvHeadingTitle)
    CustomTextView tvHeadingTitle;
    @BindView(R.id.ivDownArrow)
    ImageView ivDownArrow;
    @BindView(R.id.tvSubHeading)
    CustomTextView tvSubHeading;
    @BindView(R.id.expandableLayout)
    ExpandableRelativeLayout expandableLayout;
    @BindView(R.id.tvDescription)
    CustomTextView tvDescription;

    public ViewHolderFaq(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Only onOpened and onClosed act; the interface requires the other callbacks, which are
        // left empty.
        expandableLayout.setListener(new ExpandableLayoutListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {

            }

            @Override
            public void onPreOpen() {
            }

            @Override
            public void onPreClose() {

            }

            @Override
            public void onOpened() {
                ivDownArrow.setRotation(90);
            }

            @Override
            public void onClosed() {
                ivDownArrow.setRotation(0);
            }
        });
        // Every new holder starts collapsed; a recycled holder is collapsed again when it is bound
        // to its next question (setSubHeading).
        expandableLayout.collapse();
    }

    public void setHeading(String title) {
        // The title is ignored; the heading bar is hidden in every row that calls this.
        rlHeading.setVisibility(View.GONE);
    }

    public void setSubHeading(String title) {
        tvSubHeading.setText(title);
        expandableLayout.collapse();
        // The layout is stored as the arrow's tag so the click handler can reach it from the
        // clicked view alone.
        ivDownArrow.setTag(expandableLayout);
        // Each bind replaces the previous listener, so a tap runs only one toggle.
        ivDownArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpandableRelativeLayout mExpandableLayout = (ExpandableRelativeLayout) v.getTag();
                mExpandableLayout.toggle();
            }
        });
    }

    public void setDescription(String title) {
        tvDescription.setText(title);
    }
}
