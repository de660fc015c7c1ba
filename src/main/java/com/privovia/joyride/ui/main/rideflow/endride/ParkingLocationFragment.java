/*
 * Shows a dialog holding a map, with a toolbar titled from a string resource and a back button
 * that dismisses it. It supplies its layout and setup hooks to BaseDialogFragment. Views are bound
 * with ButterKnife on the view the base class creates, and a MapFragment is embedded as a child
 * fragment.
 */
package com.privovia.joyride.ui.main.rideflow.endride;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseDialogFragment;
import com.privovia.joyride.ui.main.dashboard.homefragment.map.MapFragment;

public class ParkingLocationFragment extends BaseDialogFragment {


    @BindView(R.id.tvToolbarTitle)
    CustomTextView tvToolbarTitle;
    /**
     * Kept from the bind in onCreateView so that onDestroyView can release the views, and it is
     * null before that.
     */
    Unbinder unbinder;

    public static ParkingLocationFragment newInstance() {
        return new ParkingLocationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initControl() {
        // Reads the bound toolbar title, so it depends on the binding having been made.
        tvToolbarTitle.setText(getContext().getString(R.string.map));
    }

    @Override
    protected void viewCreatedView(View view, Bundle savedInstanceState) {
        // The MapFragment is added when the dialog first shows; once the dialog is recreated, the
        // child manager, which ties the map to this dialog's lifecycle, restores it.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.frameLayout, MapFragment.newInstance(true)).commit();
        }

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected int setFragmentLayout() {
        return R.layout.fragment_parking_location1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the view returned by the base class, which fills tvToolbarTitle and wires
        // the back click.
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the toolbar field and the click listener so the destroyed
        // view is not kept. A second unbind throws, because the binding refuses once cleared.
        unbinder.unbind();
    }


    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        // Back only closes this dialog and passes no result to the caller.
        dismiss();

    }
}
