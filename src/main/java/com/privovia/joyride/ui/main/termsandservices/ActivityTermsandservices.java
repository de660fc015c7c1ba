/*
 * Screen that shows a document in FragmentTermsandservices below a toolbar with a back arrow.
 * Callers build its intent with createIntent, which puts uri and title extras. initControl reads
 * them into fields and uses the title for the toolbar, and setupFragments passes both to the
 * fragment.
 */
package com.privovia.joyride.ui.main.termsandservices;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.privovia.joyride.R;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.main.termsandservices.fragment.FragmentTermsandservices;

public class ActivityTermsandservices extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Both stay null if the starting intent lacks the matching extra.
     */
    String title;
    String uri;

    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_term_condition;
    }

    @Override
    protected void initControl() {
        initIntentParams();
        setBackArrow(toolbar, title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow behaves the same as the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    protected void setListener() {
        // Relies on uri and title having been read in initControl.
        setupFragments();
    }

    private void setupFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameLayout, FragmentTermsandservices.newInstance(uri, title));
        transaction.commit();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    public static Intent createIntent(Context context, String uri, String title) {
        Intent intent = new Intent(context, ActivityTermsandservices.class);
        // These keys must match the ones read in initIntentParams.
        intent.putExtra("uri", uri);
        intent.putExtra("title", title);
        return intent;
    }

    //Intent params init
    public void initIntentParams() {
        Intent intent = getIntent();
        uri = intent.getStringExtra("uri");
        title = intent.getStringExtra("title");
    }


}
