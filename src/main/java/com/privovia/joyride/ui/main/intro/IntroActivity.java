/*
 * First-launch walkthrough that pages through the layouts in SLIDES. One button advances a page.
 * On the last page it opens sign-in and finishes this screen so that back does not return here. A
 * page-change listener keeps the button label in step with the current page.
 */
package com.privovia.joyride.ui.main.intro;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.privovia.joyride.R;
import com.privovia.joyride.customadapter.IntroPagerAdapter;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.main.login.ActivityLogin;

/**
 * Intro slides shown on the first launch. The button turns the slides and, on the last one, goes
 * on to sign-in.
 */
public class IntroActivity extends BaseActivity {

    /**
     * Array order is display order. isLastSlide compares against the last index, so adding a
     * layout moves the done step with it. With three slides the last index is 2.
     */
    private static final int[] SLIDES = {R.layout.intro_slide1, R.layout.intro_slide2, R.layout.intro_slide3};

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.btnNext)
    CustomButton btnNext;

    @Override
    protected int setLayout() {
        return R.layout.activity_intro;
    }

    @Override
    protected void initControl() {
        viewpager.setAdapter(new IntroPagerAdapter(this, SLIDES));
    }

    @Override
    protected void setListener() {
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The label follows the current item, so it updates after both swipes and button
                // presses. With three slides, index 2 shows done and indexes 0 and 1 show next.
                btnNext.setText(getString(isLastSlide() ? R.string.done : R.string.next));
            }
        });
    }

    @OnClick(R.id.btnNext)
    public void onBtnNextClicked() {
        // Checked before advancing, so the pager is never pushed past its last page.
        if (isLastSlide()) {
            startActivity(new Intent(this, ActivityLogin.class));
            finish();
        } else {
            // Moves forward by exactly one page. Reached only when at least one slide remains
            // after the current one.
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
        }
    }

    private boolean isLastSlide() {
        return viewpager.getCurrentItem() == SLIDES.length - 1;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }
}
