/*
 * Splash screen that waits a fixed delay and then routes the user by the stored access token. With
 * a non-blank token and a network, it gets the AWS Cognito session and runs the open-journey
 * check. If that check fails it goes to the dashboard. If no session is obtained it signs out and
 * goes to login. Without a token it opens the intro on first launch, otherwise login. Offline, a
 * connectivity receiver re-runs the routing once the network returns. The handler and receiver are
 * released in onDestroy.
 */
package com.privovia.joyride.ui.main.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.response.UserOpenJourneyResp;
import com.privovia.joyride.aws.AWSManger;
import com.privovia.joyride.aws.CognitoUserSessionListener;
import com.privovia.joyride.constant.Constant;
import com.privovia.joyride.controller.CheckUserOpenJourney;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.main.dashboard.DashboardActivity;
import com.privovia.joyride.ui.main.intro.IntroActivity;
import com.privovia.joyride.ui.main.login.ActivityLogin;
import com.privovia.joyride.utils.NetworkInfoUtil;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import java.util.Locale;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity {
    /**
     * Marked nullable, yet initControl calls setBackground on it without a check, so
     * activity_splash must contain R.id.ivImage.
     */
    @Nullable
    @BindView(R.id.ivImage)
    ImageView ivImage;

    @Inject
    Session session;

    @Inject
    Service service;

    BroadcastReceiver connectivityChangeReceiver;
    Handler handler;

    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initControl() {
        // Injection comes first so session and service are set before the delayed runnable can use
        // them.
        App.getApp().getComponent().inject(this);
        Log.d("Locale", Locale.getDefault().getLanguage());
        Log.d("Locale", Locale.getDefault().getDisplayLanguage());
        ivImage.setBackground(ContextCompat.getDrawable(this, R.drawable.icon_splash));
        handler = new Handler();
        // The delayed check runs on the main thread after 3000 ms; onDestroy removes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkUserAccessToken();
            }
        }, Constant.SPLASH_TIME);
    }

    @Override
    protected void setListener() {

    }


    /**
     * Chooses the next screen from the stored token; called from the delayed runnable and again by
     * the connectivity receiver.
     */
    private void checkUserAccessToken() {
        // A token of only spaces, such as "  ", trims to length 0 and is treated as absent.
        if (session.getUserAcceessToken() != null && session.getUserAcceessToken().trim().length() > 0) {
            if (NetworkInfoUtil.getNetworkInfo(this)) {
                showProgress();
                getAWSToken();
            } else {
                ToastUtil.endInternetError(this);
                // Registers at most one receiver; later offline retries reuse it until the network returns.
                if (connectivityChangeReceiver == null) {
                    registerConnectivity();
                }
            }
        } else {

            // The first-launch flag is cleared after starting the intro, so the next launch
            // without a token goes to login instead.
            if (session.isFirstTimeLaunch()) {
                startActivity(new Intent(SplashActivity.this, IntroActivity.class));
                session.setFirstTimeLaunch(false);
            } else {
                startActivity(new Intent(SplashActivity.this, ActivityLogin.class));
            }
            // finishAffinity closes this activity and those below it in the task, so back does not
            // return to the splash.
            finishAffinity();
        }
    }

    private void getAWSToken() {
        AWSManger.instance().getSession(this, session, new CognitoUserSessionListener() {
            @Override
            public void onSuccess(CognitoUserSession userSession) {
                // Runs only after Cognito returns a session; the listener and the true flag are
                // handed to the open-journey check.
                CheckUserOpenJourney checkUserOpenJourney = new CheckUserOpenJourney(SplashActivity.this, session, service);
                checkUserOpenJourney.check(
                        new CheckUserOpenJourney.CheckUserOpenJourneyListener() {
                            @Override
                            public void rideRunning(UserOpenJourneyResp openJourneyResp) {
                                // Here an open ride only hides the progress indicator; the splash
                                // is not finished on this path.
                                dismissProgress();
                            }

                            @Override
                            public void fail() {
                                dismissProgress();
                                startActivity(new Intent(SplashActivity.this, DashboardActivity.class));
                                finishAffinity();
                            }
                        }, true);
            }

            @Override
            public void onFailure() {
                // Without a session the user is signed out; the stored session is cleared only
                // after sign-out succeeds.
                AWSManger.instance().signOut(session, new GenericHandler() {
                    @Override
                    public void onSuccess() {
                        dismissProgress();
                        session.clear();
                        finishScreen(new Intent(SplashActivity.this, ActivityLogin.class));
                        finishAffinity();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // On sign-out failure only a toast is shown; no screen change happens
                        // here.
                        ToastUtil.endpointError(SplashActivity.this);
                    }
                });
            }
        });
    }

    private void finishScreen(Intent intent) {
        dismissProgress();
        startActivity(intent);
        finishAffinity();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onDestroy() {
        unRegisterConnectivity();
        // Passing null removes every pending callback and message, including the delayed check if
        // it has not yet run.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    public void registerConnectivity() {
        connectivityChangeReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra defaults to false, so a broadcast without it counts as network
                // present.
                boolean isNetworkPresent = !intent.getBooleanExtra(
                        ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                if (isNetworkPresent) {
                    // Unregistering first resets the field to null, so if the re-run check still
                    // finds no network it can register a fresh receiver.
                    unRegisterConnectivity();
                    checkUserAccessToken();
                }

            }
        };
        IntentFilter filter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityChangeReceiver, filter);
    }

    public void unRegisterConnectivity() {
        // The null check avoids unregistering when no receiver is held, and clearing the field
        // lets a later offline check register again.
        if (connectivityChangeReceiver != null) unregisterReceiver(connectivityChangeReceiver);
        connectivityChangeReceiver = null;
    }
}
