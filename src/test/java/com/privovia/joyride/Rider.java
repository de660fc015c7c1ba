package com.privovia.joyride;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.aws.AWSManger;
import com.privovia.joyride.aws.CognitoUserAuthListener;
import com.privovia.joyride.dagger.module.NetworkModule;
import com.privovia.joyride.dagger.module.NetworkModule_ProvideRetrofitFactory;
import com.privovia.joyride.dagger.module.NetworkModule_ProvidesServiceFactory;
import com.privovia.joyride.standin.backend.BackendStandIn;
import com.privovia.joyride.standin.net.InternetCheck;
import com.privovia.joyride.standin.payments.PaymentProviders;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Provider;

/** Test helper: the stand-ins started fresh, and a rider signed up and signed in through AWSManger. */
public final class Rider {
    public static final String COUNTRY = "962";
    public static final String PHONE = "791234567";
    /**
     * COUNTRY followed by PHONE, so "962" + "791234567" gives "962791234567". signedIn confirms
     * and signs in under this name.
     */
    public static final String USER_ID = COUNTRY + PHONE;
    public static final String PASSWORD = "ride2go!";

    private Rider() {
    }

    /**
     * Fresh backend and sign-in service. Also opens ButterKnife's app-wide click guard, which stays
     * shut when a test ends before the main looper ran its reopening task. The ride screens' internet
     * check is answered on this machine.
     */
    public static Application standIns() {
        try {
            // The field is static, hence the null target. A missing or inaccessible field fails
            // the test with AssertionError, rather than letting it run on with clicks ignored.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        // The resets follow start and run on every call. This way data left by an earlier test is
        // not seen, and payments go back to unpaid.
        BackendStandIn.start(app);
        BackendStandIn.reset();
        CognitoUserPool.reset();
        PaymentProviders.setPaid(false);
        InternetCheck.start();
        return app;
    }

    /** Signs the rider up, confirms the code the stand-in sent and signs in; the token lands in the Session. */
    public static Session signedIn(Application app) {
        Session session = new Session(app);
        AWSManger aws = AWSManger.create(app);
        aws.sigup("Rana", "Haddad", PHONE, "rana@example.com", PASSWORD, COUNTRY, "female", new SignUpHandler() {
            @Override
            public void onSuccess(CognitoUser user, boolean confirmed, CognitoUserCodeDeliveryDetails details) {
            }

            @Override
            public void onFailure(Exception exception) {
                throw new AssertionError(exception);
            }
        });
        // Runs the sign-up's posted work so that a code for USER_ID has been sent before it is
        // read on the next line.
        idle();
        // The code is read back from the pool for USER_ID, which is also the name that sign-in
        // uses below.
        aws.getConfirmSignUp(app, CognitoUserPool.lastCodeSentTo(USER_ID), USER_ID, new GenericHandler() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception exception) {
                throw new AssertionError(exception);
            }
        });
        idle();
        // The listener runs on whatever thread answers. The reference lets it hand the session to
        // this thread, which polls it until it is non-null.
        final AtomicReference<CognitoUserSession> signedIn = new AtomicReference<>();
        aws.getAuthentication(USER_ID, PASSWORD, new CognitoUserAuthListener() {
            @Override
            public void onSuccess(CognitoUserSession userSession) {
                signedIn.set(userSession);
            }

            @Override
            public void onFailure(Exception exception) {
                throw new AssertionError(exception);
            }
        });
        // await rather than idle because the sign-in answer can arrive from another thread after
        // the looper is idle.
        assertNotNull(await(signedIn::get));
        session.setUserID(USER_ID);
        session.setUserPassword(PASSWORD);
        // The token is stored as the JWT string of the access token, so requests built from this
        // Session carry it.
        session.setUserAcceessToken(signedIn.get().getAccessToken().getJWTToken());
        return session;
    }

    /** The Service as the Dagger graph builds it. */
    public static Service service(final Application app, final Session session) {
        // A single module instance backs both factories. Each Provider returns the same app and
        // session on every get.
        NetworkModule module = new NetworkModule();
        return NetworkModule_ProvidesServiceFactory.create(module,
                NetworkModule_ProvideRetrofitFactory.create(module, new Provider<Session>() {
                    @Override
                    public Session get() {
                        return session;
                    }
                }, new Provider<Application>() {
                    @Override
                    public Application get() {
                        return app;
                    }
                })).get();
    }

    /**
     * Runs the main looper's tasks that are due now, without moving its clock. Delayed tasks need
     * idleFor instead.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the value is there (network answers arrive from other threads). */
    public static <T> T await(Callable<T> value) {
        try {
            // Up to 1000 rounds with a 10 ms sleep each, so a missing value fails with "timed out"
            // after at least about 10 seconds. Boolean.FALSE counts as absent, so a Callable like
            // newUser.get() != null keeps polling while it is false. Any exception from call,
            // including an interrupted sleep, becomes an AssertionError.
            for (int i = 0; i < 1000; i++) {
                idle();
                T t = value.call();
                if (t != null && !Boolean.FALSE.equals(t)) return t;
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }
}
