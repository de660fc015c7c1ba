/*
 * Binds ProfileFragment's @BindView fields to views in the inflated layout, and routes btnSubmit
 * and llDeleteAccount clicks to onViewClicked. The constructor looks up each view and fails if a
 * required id is absent or has the wrong type. unbind reverses this by nulling every field and
 * removing the two click listeners. ButterKnife.bind in ProfileFragment creates this object, and
 * onDestroyView calls unbind once; a second call throws.
 */
package com.privovia.joyride.ui.main.dashboard.homefragment.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.customview.CustomTextView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which makes any second unbind throw.
   */
  private ProfileFragment target;

  /**
   * Keeps the btnSubmit view so unbind can remove its listener after the target's fields are
   * nulled.
   */
  private View view2131296343;

  /**
   * Keeps the llDeleteAccount view so unbind can remove its listener.
   */
  private View view2131296530;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view is not of the given class.
    target.rbmiles = Utils.findRequiredViewAsType(source, R.id.rbmiles, "field 'rbmiles'", AppCompatRadioButton.class);
    target.rbKilometers = Utils.findRequiredViewAsType(source, R.id.rbKilometers, "field 'rbKilometers'", AppCompatRadioButton.class);
    target.myRadioGroup = Utils.findRequiredViewAsType(source, R.id.myRadioGroup, "field 'myRadioGroup'", RadioGroup.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", CustomEdittext.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", CustomEdittext.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", CustomEdittext.class);
    // The clickable views are first found untyped, so the same View can be cast into the field and
    // also receive the listener.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", CustomButton.class);
    view2131296343 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDeleteAccount, "field 'llDeleteAccount' and method 'onViewClicked'");
    target.llDeleteAccount = Utils.castView(view, R.id.llDeleteAccount, "field 'llDeleteAccount'", LinearLayout.class);
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMeasure = Utils.findRequiredViewAsType(source, R.id.tvMeasure, "field 'tvMeasure'", CustomTextView.class);
    target.cvMeasure = Utils.findRequiredViewAsType(source, R.id.cvMeasure, "field 'cvMeasure'", CardView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", CustomTextView.class);
    target.llGender = Utils.findRequiredViewAsType(source, R.id.llGender, "field 'llGender'", LinearLayout.class);
    target.tvNameOfTheFleet = Utils.findRequiredViewAsType(source, R.id.tvNameOfTheFleet, "field 'tvNameOfTheFleet'", CustomTextView.class);
    target.cvNameOfTheFleet = Utils.findRequiredViewAsType(source, R.id.cvNameOfTheFleet, "field 'cvNameOfTheFleet'", CardView.class);
    target.llNameOfTheFleet = Utils.findRequiredViewAsType(source, R.id.llNameOfTheFleet, "field 'llNameOfTheFleet'", LinearLayout.class);
    target.rbmale = Utils.findRequiredViewAsType(source, R.id.rbmale, "field 'rbmale'", AppCompatRadioButton.class);
    target.rbfemale = Utils.findRequiredViewAsType(source, R.id.rbfemale, "field 'rbfemale'", AppCompatRadioButton.class);
    target.btnChangeFleet = Utils.findRequiredViewAsType(source, R.id.btnChangeFleet, "field 'btnChangeFleet'", CustomTextView.class);
    target.tvPersonalInfo = Utils.findRequiredViewAsType(source, R.id.tvPersonalInfo, "field 'tvPersonalInfo'", CustomTextView.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.etPhoneNum, "field 'etPhoneNum'", CustomEdittext.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // Guards against double unbinding, which would otherwise null fields of a fragment that may
    // have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on any later call.
    this.target = null;

    target.rbmiles = null;
    target.rbKilometers = null;
    target.myRadioGroup = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etEmail = null;
    target.btnSubmit = null;
    target.llDeleteAccount = null;
    target.tvMeasure = null;
    target.cvMeasure = null;
    target.tvGender = null;
    target.llGender = null;
    target.tvNameOfTheFleet = null;
    target.cvNameOfTheFleet = null;
    target.llNameOfTheFleet = null;
    target.rbmale = null;
    target.rbfemale = null;
    target.btnChangeFleet = null;
    target.tvPersonalInfo = null;
    target.etPhoneNum = null;

    // Removing the listeners stops these views from keeping the fragment reachable through the
    // captured target.
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
  }
}
