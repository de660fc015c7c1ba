/*
 * Finds each view the activity declares with BindView inside the given root, casts it to the
 * declared type and stores it in the activity's field. It also attaches the next-button click
 * handler. Required lookups throw when an id is missing or has the wrong type, and the quoted
 * field text appears in that message. unbind undoes the work by clearing every field and the click
 * listener, and a second call throws because the target has already been set to null.
 */
package com.privovia.joyride.ui.main.signup_password;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity_ViewBinding;

public class ActivitySignupPassword_ViewBinding extends BaseActivity_ViewBinding {
    private ActivitySignupPassword target;

    private View btnGreenView;

    @UiThread
    public ActivitySignupPassword_ViewBinding(ActivitySignupPassword target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitySignupPassword_ViewBinding(final ActivitySignupPassword target, View source) {
        // The superclass binds the BaseActivity views first.
        super(target, source);

        this.target = target;

        View view;
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", CustomEdittext.class);
        target.etRepeatPassword = Utils.findRequiredViewAsType(source, R.id.etRepeatPassword, "field 'etRepeatPassword'", CustomEdittext.class);
        target.cbCondition = Utils.findRequiredViewAsType(source, R.id.cbCondition, "field 'cbCondition'", CheckBox.class);
        target.tvTermsandservices = Utils.findRequiredViewAsType(source, R.id.tvTermsandservices, "field 'tvTermsandservices'", AppCompatTextView.class);
        // btnGreen is looked up once and kept in btnGreenView so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.btnGreen, "field 'btnGreen' and method 'onBtnNextClicked'");
        target.btnGreen = Utils.castView(view, R.id.btnGreen, "field 'btnGreen'", CustomButton.class);
        btnGreenView = view;
        // DebouncingOnClickListener drops a rapid repeat click, so a quick double tap is less
        // likely to call onBtnNextClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnNextClicked();
            }
        });
        target.tvNoteMessage = Utils.findRequiredViewAsType(source, R.id.tvNoteMessage, "field 'tvNoteMessage'", CustomTextView.class);
        target.tvPasswordNote = Utils.findRequiredViewAsType(source, R.id.tvPasswordNote, "field 'tvPasswordNote'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        ActivitySignupPassword target = this.target;
        // target is set to null just after this check, which is how a repeated unbind is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPassword = null;
        target.etRepeatPassword = null;
        target.cbCondition = null;
        target.tvTermsandservices = null;
        target.btnGreen = null;
        target.tvNoteMessage = null;
        target.tvPasswordNote = null;

        // Removing the listener keeps a late click from reaching the unbound activity.
        btnGreenView.setOnClickListener(null);
        btnGreenView = null;


        // The parent bindings are released last, after this class's own fields.
        super.unbind();
    }
}
