/*
 * Each fragment gets its layout, view binding, @State persistence and the shared progress dialog
 * from here. Subclasses supply only the abstract hooks.
 */
package com.privovia.joyride.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privovia.joyride.utils.ProgressDialog;

import icepick.Icepick;

/**
 * Base of the app's fragments. onCreateView inflates setFragmentLayout() and binds its views;
 * once the view exists initControl(), viewCreatedView(view) and setListener() run in that order.
 * Fields marked @State are kept across re-creation.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    protected abstract int setFragmentLayout();

    protected abstract void initControl();

    protected abstract void viewCreatedView(View view);

    protected abstract void setListener();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the @State fields in onCreate, before any view hook can read them.
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setFragmentLayout(), container, false);
        // A fragment is not a view, so ButterKnife needs the inflated view as the source to
        // search. The Unbinder is kept so that onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run in this order, so views are set up before viewCreatedView uses them and
        // before setListener attaches the listeners.
        initControl();
        viewCreatedView(view);
        setListener();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fragment can outlive its view, for example on the back stack, so the bound view fields
        // are cleared here and not in onDestroy.
        unbinder.unbind();
    }

    protected void showProgress() {
        ProgressDialog.instance().show(getContext());
    }

    /**
     * The progress dialog has no text, so message is not shown.
     */
    protected void showProgress(String message) {
        ProgressDialog.instance().show(getContext());
    }

    protected void dismissProgress() {
        // This uses the same ProgressDialog.instance() as BaseActivity.
        ProgressDialog.instance().dismiss();
    }
}
