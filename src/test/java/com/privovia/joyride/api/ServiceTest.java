package com.privovia.joyride.api;

import static com.privovia.joyride.Rider.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.api.request.ClaimPromoCodeReq;
import com.privovia.joyride.api.request.JourneyDetailReq;
import com.privovia.joyride.api.request.MapDataReq;
import com.privovia.joyride.api.request.PerformOpenJourneyReq;
import com.privovia.joyride.api.request.PerformPauseJourneyReq;
import com.privovia.joyride.api.request.PerformResumeJourneyReq;
import com.privovia.joyride.api.request.ReserveBikeReq;
import com.privovia.joyride.api.request.UnReserveBikeReq;
import com.privovia.joyride.api.response.JourneyHistory;
import com.privovia.joyride.api.response.MapData;
import com.privovia.joyride.api.response.MobileStatsRes;
import com.privovia.joyride.api.response.PerformCloseJourneyResp;
import com.privovia.joyride.api.response.RideData;
import com.privovia.joyride.controller.UserRegisterController;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The backend calls the screens rest on, through NetworkModule's Retrofit and Service, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    /**
     * Strings because the request setters below take text coordinates.
     */
    private static final String LAT = "31.9540";
    private static final String LNG = "35.9105";
    private static final String AXA_IMEI = "865000000001001";

    private Application app;
    private Session session;
    private Service service;

    /** What a ResponseListener received. */
    static class Reply<T> implements ResponseListener<T> {
        /**
         * Integer so that null means the listener has not been called. await and the offline test
         * rely on this.
         */
        Integer code;
        String message;
        T data;

        @Override
        public void onSuccess(int code, String message, T data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }

        /**
         * Polls only code. It fails with "timed out" through Rider.await if no answer comes within
         * its bound.
         */
        Reply<T> await() {
            Rider.await(() -> code);
            return this;
        }
    }

    @Before
    public void signIn() {
        app = Rider.standIns();
        session = Rider.signedIn(app);
        service = Rider.service(app, session);
    }

    @Test
    public void registrationThenMapDataNearTheRider() {
        session.setUserSignupFirstName("Rana");
        final AtomicReference<Boolean> newUser = new AtomicReference<>();
        // The controller reports through its listener. newUser stays null until then, and the
        // Boolean lambda below keeps polling while it is null.
        new UserRegisterController(app, session, service, new UserRegisterController.RegisterUserListener() {
            @Override
            public void onRegisterSuccess(boolean isNewUser) {
                newUser.set(isNewUser);
            }

            @Override
            public void onRegisterFail() {
                throw new AssertionError("registration refused");
            }
        }).registerUserAPI();
        assertTrue(await(() -> newUser.get() != null));
        assertTrue(newUser.get());

        MapDataReq near = new MapDataReq();
        near.setLatitude(LAT);
        near.setLongitude(LNG);
        // Passed as the string "15", like the coordinates.
        near.setRadians("15");
        Reply<MapData> map = new Reply<>();
        service.getMapData(near, map);
        assertEquals(200, (int) map.await().code);
        assertFalse(map.data.getBikeData().isEmpty());
        assertFalse(map.data.getParkingLocation().isEmpty());
    }

    @Test
    public void reserveOneBikeAtATimeAndCancel() {
        // While the first bike is held, a second reservation answers 2010 instead of 200. Once the
        // first is cancelled, the same second bike answers 200, so one reservation at a time is
        // enforced.
        Reply<?> first = reserve(AXA_IMEI);
        assertEquals(200, (int) first.code);
        assertEquals(2010, (int) reserve("865000000001002").code);

        UnReserveBikeReq cancel = new UnReserveBikeReq();
        cancel.setImei(AXA_IMEI);
        Reply<Object> cancelled = new Reply<>();
        // The lambda forwards to Reply<Object>, so a single Reply type takes whatever data type
        // the call declares.
        service.getPerformCancelBikeReservation(cancel, (code, message, data) -> cancelled.onSuccess(code, message, data));
        assertEquals(200, (int) cancelled.await().code);
        assertEquals(200, (int) reserve("865000000001002").code);
    }

    private Reply<Object> reserve(String imei) {
        ReserveBikeReq req = new ReserveBikeReq();
        req.setImei(imei);
        Reply<Object> reply = new Reply<>();
        service.getPerformReserveBike(req, (code, message, data) -> reply.onSuccess(code, message, data));
        return reply.await();
    }

    @Test
    public void journeyOpensPausesParksClosesAndCounts() {
        // The WELCOME claim comes first, ahead of the open below.
        assertEquals(200, (int) claim("WELCOME").code);

        PerformOpenJourneyReq open = new PerformOpenJourneyReq();
        open.setBikeQrCode("JR1001");
        open.setLatitude(LAT);
        open.setLongitude(LNG);
        // Whole seconds: 12345678 ms gives "12345".
        open.setTime(String.valueOf(System.currentTimeMillis() / 1000));
        Reply<RideData> ride = new Reply<>();
        service.getPerformOpenJourney(open, ride);
        assertEquals(200, (int) ride.await().code);
        // JR1001 opens as an "axa" journey. Its journeyId drives every later call in this test.
        assertEquals("axa", ride.data.getMessageType());
        String journeyId = ride.data.getJourneyId();

        PerformPauseJourneyReq pause = new PerformPauseJourneyReq();
        pause.setJourneyId(journeyId);
        Reply<Object> paused = new Reply<>();
        service.getPerformPauseJourney(pause, (code, message, data) -> paused.onSuccess(code, message, data));
        assertEquals(200, (int) paused.await().code);
        PerformResumeJourneyReq resume = new PerformResumeJourneyReq();
        resume.setJourneyId(journeyId);
        Reply<Object> resumed = new Reply<>();
        service.getPerformResumeJourney(resume, (code, message, data) -> resumed.onSuccess(code, message, data));
        assertEquals(200, (int) resumed.await().code);

        // The far point is 0.026 degrees of latitude north of 31.9540, about 2.9 km, and answers
        // "fail". The second point answers "success".
        Reply<JsonObject> farAway = new Reply<>();
        service.getParkingAllowed(journeyId, 31.9800, 35.9500, farAway);
        assertEquals("fail", farAway.await().data.get("status").getAsString());
        Reply<JsonObject> inSpot = new Reply<>();
        service.getParkingAllowed(journeyId, 31.9540, 35.9100, inSpot);
        assertEquals("success", inSpot.await().data.get("status").getAsString());

        JourneyDetailReq close = new JourneyDetailReq();
        close.setJourneyId(journeyId);
        close.setLatitude("31.9540");
        close.setLongitude("35.9100");
        Reply<PerformCloseJourneyResp> closed = new Reply<>();
        service.getPerformCloseJourney(close, closed);
        assertEquals(200, (int) closed.await().code);
        // The close answer carries a journey time.
        assertNotNull(closed.data.getJourneyTime());

        Reply<List<JourneyHistory>> history = new Reply<>();
        service.getUserJourneyHistory(history);
        // The rider is new for this test, so the single closed journey is the whole history. The
        // stats report the trip count as the string "1".
        assertEquals(1, history.await().data.size());
        Reply<MobileStatsRes> stats = new Reply<>();
        service.getJourneysStats(stats);
        assertEquals("1", stats.await().data.getNumberOfTrips());
    }

    @Test
    public void unknownPromoCodeReachesTheListenerAsAFailureCode() {
        // A refused claim reaches onSuccess with its code and a message, not an exception. The
        // first WELCOME claim gives 200, and a repeat gives 409.
        Reply<Object> unknown = claim("NOPE");
        assertEquals(404, (int) unknown.code);
        assertNotNull(unknown.message);
        assertEquals(200, (int) claim("WELCOME").code);
        assertEquals(409, (int) claim("WELCOME").code);
    }

    private Reply<Object> claim(String code) {
        ClaimPromoCodeReq req = new ClaimPromoCodeReq();
        req.setClaimCode(code);
        Reply<Object> reply = new Reply<>();
        service.getClaimPromoCode(req, (c, message, data) -> reply.onSuccess(c, message, data));
        return reply.await();
    }

    @Test
    public void withoutNetworkTheCallEndsInTheInternetError() {
        // An Activity is on screen while the call fails. Its getString supplies the expected alert
        // text.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the connectivity manager reports the phone offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Reply<MapData> never = new Reply<>();
        service.getMapData(new MapDataReq(), never);
        // Polls until any dialog has been shown. The check below then reads its message.
        Dialog alert = await(ShadowDialog::getLatestDialog);
        assertEquals(screen.getString(R.string.please_check_your_internet_connection_or_try_again_later),
                ((TextView) alert.findViewById(R.id.tvMessage)).getText().toString());
        // Still null: the listener was never called.
        assertEquals(null, never.code);
    }
}
