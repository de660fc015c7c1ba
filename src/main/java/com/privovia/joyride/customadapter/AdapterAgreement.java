package com.privovia.joyride.customadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.privovia.joyride.R;
import com.privovia.joyride.customadapter.viewholder.ViewHolderAgreement;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the agreement points with a checkbox each and reports the ticked points to the listener
 * after every tick or untick.
 */
public class AdapterAgreement extends RecyclerView.Adapter<ViewHolderAgreement> {

    /**
     * Points are matched by their text, both when a row is bound and when a tick is undone.
     */
    private String[] mItemList;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * The ticked points. Kept here and not in the rows, so a recycled row shows its own state.
     */
    private List<String> selectedList = new ArrayList<>();

    /**
     * The rows are built with the parent's context, which can start the terms screens from the
     * links in a point; the context given here is not needed for that.
     */
    public AdapterAgreement(Context context, String[] mItemList, OnItemSelectedListener onItemSelectedListener) {
        this.mItemList = mItemList;
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public ViewHolderAgreement onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agreement, parent, false);
        return new ViewHolderAgreement(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(ViewHolderAgreement holder, int position) {
        final String item = mItemList[position];
        holder.setAgreement(item);
        // The old listener is removed first, so restoring the state of a recycled row reports
        // nothing.
        holder.cbAgreement.setOnCheckedChangeListener(null);
        // Two identical points would therefore share one tick state.
        holder.cbAgreement.setChecked(selectedList.contains(item));
        holder.cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Ticks are appended, so the list keeps the order of ticking.
                    selectedList.add(item);
                } else {
                    // remove(Object) removes the first entry equal to this text, not an entry at
                    // an index.
                    selectedList.remove(item);
                }
                // The same list object goes out on every call, so a listener that keeps it sees
                // later ticks and unticks.
                onItemSelectedListener.onItemSelected(selectedList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemList.length;
    }

    /**
     * Receives the ticked points, in the order they were ticked.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(List<String> selectedList);
    }
}
