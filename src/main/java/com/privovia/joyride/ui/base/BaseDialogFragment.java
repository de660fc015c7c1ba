package com.privovia.joyride.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privovia.joyride.R;

/**
 * Base of the app's dialog fragments, shown full screen in the app's theme (they carry their own
 * toolbar). onCreateView inflates setFragmentLayout() (the subclass binds its views on the
 * returned view); once the view exists initControl(), viewCreatedView(view, savedInstanceState)
 * and setListener() run in that order.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract int setFragmentLayout();

    protected abstract void initControl();

    protected abstract void viewCreatedView(View view, Bundle savedInstanceState);

    protected abstract void setListener();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has effect only before the dialog is created, hence onCreate. Theme AppTheme,
        // not a dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself.
        return inflater.inflate(setFragmentLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initControl() runs before viewCreatedView(), so it gets no view. Any fields it uses must
        // already be bound in onCreateView.
        initControl();
        viewCreatedView(view, savedInstanceState);
        setListener();
    }
}
