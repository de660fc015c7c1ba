package com.privovia.joyride.ui.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privovia.joyride.R;
import com.privovia.joyride.api.ResponseListener;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.request.MobileAppCheckUpdatesReq;
import com.privovia.joyride.api.response.MobileAppCheckUpdatesRes;
import com.privovia.joyride.dagger.module.NetworkModule;
import com.privovia.joyride.dagger.module.NetworkModule_ProvideRetrofitFactory;
import com.privovia.joyride.dagger.module.NetworkModule_ProvidesServiceFactory;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.utils.ProgressDialog;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.internal.InstanceFactory;
import io.reactivex.disposables.Disposable;

/**
 * Base of every screen. onCreate sets the window up, sets the layout from setLayout(), binds the
 * views, then runs initControl() and setListener(), and, when isCheckForceUpdate() says so, asks
 * the backend whether this version may still be used.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The title view inside a screen's toolbar; screens without a toolbar have none.
     */
    @Nullable
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    /**
     * Set in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Kept after a dialog closes, so a later showHint() reports to the same listener.
     */
    private SetOnCredentialsListener credentialsListener;
    /**
     * Stays null when isCheckForceUpdate() is false.
     */
    private Disposable checkAppUpdateDisposable;

    /**
     * Called inside onCreate before setContentView. A subclass may call setImageFullscreen() from
     * here.
     */
    protected abstract int setLayout();

    protected abstract void initControl();

    protected abstract void setListener();

    protected abstract boolean isFullScreen();

    protected abstract boolean isCheckForceUpdate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(setLayout());
        // Binding needs the content that was just set. A layout without tvToolbarTitle leaves that
        // field null.
        unbinder = ButterKnife.bind(this);
        // initControl() runs after binding, so subclasses can use their bound fields.
        // setListener() comes after initControl().
        initControl();
        setListener();
        if (isCheckForceUpdate()) {
            // The answer arrives later, so the screen is already in use when any update alert
            // shows.
            checkAppUpdate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing drops a pending check, so its alert can't open over a destroyed activity.
        if (checkAppUpdateDisposable != null) {
            checkAppUpdateDisposable.dispose();
        }
        // After this the bound views are null. Callbacks that land later must not touch them.
        unbinder.unbind();
    }

    protected void showProgress() {
        ProgressDialog.instance().show(this);
    }

    protected void dismissProgress() {
        ProgressDialog.instance().dismiss();
    }

    /**
     * Lets the layout's background image run under the status bar. Called from setLayout(), before
     * the layout is set.
     */
    protected void setImageFullscreen() {
        // setStatusBarColor exists only from Lollipop. Below that the layout stays under an opaque
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * With a title view in the layout the text goes there, otherwise to the action bar. With
     * neither, the title is dropped.
     */
    public void setToolbarTitle(String title) {
        if (tvToolbarTitle != null) {
            tvToolbarTitle.setText(title);
            // The toolbar's own title would repeat the text next to the title view.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        } else if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Makes the toolbar the action bar with an up arrow that runs onClickListener.
     */
    protected void setBackArrow(Toolbar toolbar, String title, View.OnClickListener onClickListener) {
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null right after setSupportActionBar(toolbar), so these
        // calls need no check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Comes after setSupportActionBar, so setToolbarTitle finds the action bar and can hide
        // its own title.
        setToolbarTitle(title);
        // Set after setSupportActionBar, which installs its own navigation listener on the toolbar
        // and would replace this one.
        toolbar.setNavigationOnClickListener(onClickListener);
    }

    /**
     * Asks for the phone number at once; the answer goes to listener, as does every later
     * showHint().
     */
    protected void showPhoneNumberAlert(SetOnCredentialsListener listener) {
        credentialsListener = listener;
        showHint();
    }

    /**
     * Asks for country code and phone number in a dialog. OK hands both to the listener's
     * OnResult, cancel (or back) calls OnCancel.
     */
    protected void showHint() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_phone_number);
        final EditText etCountryCode = dialog.findViewById(R.id.etCountryCode);
        final EditText etPhoneNumber = dialog.findViewById(R.id.etPhoneNumber);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() and not cancel(), so OK never triggers OnCancel as well.
                dialog.dismiss();
                if (credentialsListener != null) {
                    // The number goes first and the country code second. Both are trimmed and may
                    // be empty.
                    credentialsListener.OnResult(etPhoneNumber.getText().toString().trim(), etCountryCode.getText().toString().trim());
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() and not dismiss(), so the button and back both go through the same
                // cancel listener.
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (credentialsListener != null) {
                    credentialsListener.OnCancel();
                }
            }
        });
        dialog.show();
    }

    /**
     * Sends this version to checkAppUpdate. Any answer but 200 means this version may no longer be
     * used: the server's message is shown, and its button opens the store page and closes the app.
     * BaseActivity gets nothing injected, so the Service is built from NetworkModule here.
     */
    private void checkAppUpdate() {
        // Each check builds its own Retrofit and its own Session for this activity, apart from the
        // app's singletons.
        NetworkModule networkModule = new NetworkModule();
        Service service = NetworkModule_ProvidesServiceFactory.create(networkModule,
                NetworkModule_ProvideRetrofitFactory.create(networkModule,
                        InstanceFactory.create(new Session(this)), InstanceFactory.create(getApplication()))).get();
        MobileAppCheckUpdatesReq mobileAppCheckUpdatesReq = new MobileAppCheckUpdatesReq();
        mobileAppCheckUpdatesReq.setPlatform("android");
        // The server judges these fixed values, not the package's version info.
        mobileAppCheckUpdatesReq.setVersion_number("1.4");
        mobileAppCheckUpdatesReq.setBuild_number(String.valueOf(3));
        checkAppUpdateDisposable = service.getCheckAppUpdate(mobileAppCheckUpdatesReq, new ResponseListener<MobileAppCheckUpdatesRes>() {
            @Override
            public void onSuccess(int code, String message, MobileAppCheckUpdatesRes data) {
                // Any code other than 200 blocks; 426 and 500 are treated alike.
                if (code != 200) {
                    // AlertDailog can't be cancelled, so the store button is the only way on.
                    new AlertDailog(BaseActivity.this).setStringMessage(message).setStringOk(getString(R.string.update)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                            // Closes this task's activities, so this version stays closed once the
                            // store page opens.
                            finishAffinity();
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Receives the phone number asked for by showPhoneNumberAlert()/showHint().
     */
    public interface SetOnCredentialsListener {
        /**
         * number is the phone number and code the country code, in that order.
         */
        void OnResult(String number, String code);

        void OnCancel();
    }
}
