package com.privovia.joyride.service;

import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;

import com.privovia.joyride.App;
import com.privovia.joyride.api.request.ridegpstracker.Locations;
import com.privovia.joyride.controller.NewContinuousLocationProvider;
import com.privovia.joyride.utils.sharedpreferences.Session;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Bound service that records the running ride's GPS points. Each location is appended to the
 * journey's list in the Session; BackgroundLocation uploads that list every 30 s and removes what
 * the server took.
 */
public class LocationUpdatesService extends android.app.Service {

    /**
     * One binder per service. getService() hands every bound client this same instance.
     */
    private final IBinder binder = new LocalBinder();

    @Inject
    Session session;

    private NewContinuousLocationProvider locationProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection runs before the provider is created, because every location callback reads
        // session.
        App.getApp().getComponent().inject(this);
        locationProvider = new NewContinuousLocationProvider(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * The list is read back from the Session for every point, so points trimmed after an upload
     * are not written again.
     */
    public void requestLocationUpdates() {
        locationProvider.requestLocation(new NewContinuousLocationProvider.onUpdateLocationListener() {
            @Override
            public void onLocation(Location location) {
                // The journey id is read for each point. A point therefore goes to whichever
                // journey the Session holds when it arrives.
                String journeyId = session.getJourneyBikeData().getJourneyId();
                ArrayList<Locations> locations = session.getJourneyGPSData(journeyId);
                Locations point = new Locations();
                point.setLatitude(String.valueOf(location.getLatitude()));
                point.setLongitude(String.valueOf(location.getLongitude()));
                // Unix seconds with the fraction dropped, e.g. 1234567 ms becomes "1234".
                point.setTime(String.valueOf(System.currentTimeMillis() / 1000));
                locations.add(point);
                session.setJourneyGPSData(journeyId, locations);
            }
        });
    }

    /**
     * Only stops new points. Points already stored stay in the Session for upload.
     */
    public void removeLocationUpdates() {
        locationProvider.removeLocation();
    }

    public class LocalBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }
}
