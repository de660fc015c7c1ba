/*
 * Keeps a ride's GPS track flowing to the server and runs the parking photo step for ending a
 * ride, as an abstract fragment base. On attach it injects Service and Session, loads the current
 * journey and its stored points, and binds LocationUpdatesService once location permission is
 * held. onStop stops and unbinds that service, and onStart binds it again. From onCreate a Timer
 * fires every 30 seconds, and each tick posts an upload of the stored points through the Handler
 * made with the fragment; the success callback removes the sent points from the session.
 * Permission-gated calls go through BackgroundLocationPermissionsDispatcher, which calls back into
 * startService, tackPhoto or the denial handlers.
 */
package com.privovia.joyride.ui.main.rideflow.backgroundlocation;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.Foreground;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.request.ridegpstracker.Locations;
import com.privovia.joyride.api.request.ridegpstracker.RideGPSTrackerReq;
import com.privovia.joyride.api.response.RideData;
import com.privovia.joyride.api.response.ridegpstracker.RideGPSTrackerRes;
import com.privovia.joyride.service.LocationUpdatesService;
import com.privovia.joyride.ui.base.BaseFragment;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.utils.NetworkInfoUtil;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public abstract class BackgroundLocation extends BaseFragment implements BackgroundLocationView {

    private static final String TAG = "BackgroundLocation";
    Context context;
    /**
     * Set by tackPhoto to the action it was given; stays -1 until a photo is requested.
     */
    public int action = -1;
    /**
     * Absolute path of the latest image file made by createImageFile, set before the camera opens.
     */
    public String parkingVerificationImage = "";
    Timer timer;
    TimerTask timerTask;
    RideData rideData;
    @Inject
    Service service;
    @Inject
    Session session;

    /**
     * Created with the fragment, so it posts to that thread's looper; timer ticks use it to leave
     * the Timer thread before touching the session and presenter.
     */
    final Handler handlerTimer = new Handler();
    /**
     * Holds the journey's stored points; refreshed from the session on each tick and again on
     * upload success.
     */
    ArrayList<Locations> locationArray = new ArrayList<>();
    /**
     * One request object reused by every tick; its location list is what the success callback
     * counts as sent.
     */
    RideGPSTrackerReq rideTrackLocationReq = new RideGPSTrackerReq();
    BackgroundLocationPresenter presenter;

    private static final int REQUEST_PERMISSION_SETTING = 10001;
    public static final int REQUEST_IMAGE_CAPTURE = 111;

    private LocationUpdatesService mService = null;
    /**
     * True only between onServiceConnected and an unbind or disconnect; onStop uses it to decide
     * whether there is a service to stop.
     */
    private boolean mBound = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startLocationTimer();
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        App.getApp().getComponent().inject(this);
        // Needs a journey already stored in the session, because rideData is dereferenced on the
        // next line and by every timer tick.
        rideData = session.getJourneyBikeData();
        // Load the GPS points stored for the current journey.
        locationArray = session.getJourneyGPSData(rideData.getJourneyId());
        presenter = new BackgroundLocationPresenterImpl(session, service, this, getContext());
        // Binds the service right away if location permission is held; otherwise it asks for
        // permission and finishes in onRequestPermissionsResult.
        BackgroundLocationPermissionsDispatcher.startServiceWithPermissionCheck(this);

        super.onAttach(context);
    }


    // Monitors the state of the connection to the service.
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            mService = binder.getService();
            mService.requestLocationUpdates();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            mBound = false;
        }
    };

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void startService() {

        Intent intent = new Intent(context, LocationUpdatesService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; mServiceConnection is called
        // back later, and that is where updates are requested.
        context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void startTrackingOnPermissionDenied() {
        // The ride goes on without a track; asking again here would bring the prompt straight
        // back after every refusal.
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        BackgroundLocationPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    public void startLocationTimer() {
        timer = new Timer();
        initializeTimerTask();
        // First run after 30,000 ms and then every 30,000 ms; each call makes a new Timer and
        // task.
        timer.schedule(timerTask, 30000, 30000);
    }

    /**
     * A second call has no further effect: a cancelled task can be cancelled again, and the timer
     * field is already null.
     */
    public void stopTimerTask() {

        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {
                handlerTimer.post(new Runnable() {
                    public void run() {
                        // Without a network the tick is skipped and nothing is removed, so the
                        // points wait for a later tick.
                        if(!NetworkInfoUtil.getNetworkInfo(App.getApp().getContext())) return;


                        // The points are read from the session but not removed here; only the
                        // success callback removes them, so a failed upload leaves them for the
                        // next try.
                        locationArray = session.getJourneyGPSData(rideData.getJourneyId());
                        rideTrackLocationReq.setLocations(locationArray);
                        rideTrackLocationReq.setImei(rideData.getImei());
                        rideTrackLocationReq.setJourneyId(String.valueOf(rideData.getJourneyId()));
                        // Current time in whole seconds, e.g. 1,234,567 ms gives "1234".
                        rideTrackLocationReq.setTime(String.valueOf(System.currentTimeMillis() / 1000));
                        presenter.rideTrackJourneyLocation(rideTrackLocationReq);
                    }
                });
            }
        };
    }

    @Override
    public void rideTrackJourneyLocationSuccess(RideGPSTrackerRes rideGPSTrackerRes) {
        try {
            locationArray  = session.getJourneyGPSData(rideData.getJourneyId());
            // If fewer points are stored than were sent, the callback stops here without trimming
            // the list or updating the local index.
            if(locationArray.size()<rideTrackLocationReq.getLocations().size()) return ;
              // Drops the first N stored points, N being the count just sent, e.g. 12 stored and
              // 10 sent leaves the last 2, which are saved back.
              locationArray.subList(0,rideTrackLocationReq.getLocations().size()).clear();
              //removing the gps points that were just sent to the server.
            session.setJourneyGPSData(rideData.getJourneyId(), locationArray);
            // The trimmed list is already saved before this parse, so a non-numeric or null
            // nextIndex only skips the index update.
            session.setJourneyLocationLocalIndex(Integer.parseInt(rideGPSTrackerRes.getNextIndex()));

        } catch (NumberFormatException e) {
            //Logging on crashlytics due to the number format exception
            e.printStackTrace();
            Crashlytics.logException(new Exception(e.getMessage() +"locationArray.size()"+ locationArray.size()+ "<-->"+ "rideTrackLocationReq.getLocations().size()"+ rideTrackLocationReq.getLocations().size()));
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // A service that onStop let go of is bound again, so tracking goes on when the rider comes
        // back to the ride.
        if (!mBound && mService != null) {
            BackgroundLocationPermissionsDispatcher.startServiceWithPermissionCheck(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBound) {
            // The service is stopped and unbound on every onStop, its location updates with it;
            // onStart binds it again.
            mService.removeLocationUpdates();
            mService.stopSelf();
            context.unbindService(mServiceConnection);
            mBound = false;
        }
    }

    @Override
    public void onDestroy() {
        stopTracking();
        super.onDestroy();
    }

    /**
     * Removes location updates when a service is held and cancels the upload timer; it does not
     * unbind the service, which onStop handles.
     */
    public void stopTracking() {

        if (mService != null) {
            mService.removeLocationUpdates();
        }

        stopTimerTask();

    }

    public void takeParkingVerification(String journeyId, int action) {
        // Nothing is shown while the app is in the background; the request is dropped, not
        // deferred.
        if (Foreground.get().isBackground()) {
            return;
        }
        new AlertDailog(getContext())
                .setStringMessage("To End ride you need to upload an image of Parking place first.")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click goes through the dispatcher, so the camera opens directly when
                        // storage and camera permissions are held, and otherwise after they are
                        // granted.
                        BackgroundLocationPermissionsDispatcher.tackPhotoWithPermissionCheck(BackgroundLocation.this,
                                journeyId, action);
                    }
                }).show();
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void onPermissionDeniedTakeParkingVerification() {
        dismissProgress();
        new AlertDailog(getContext())
                .setStringMessage("Please grant permission for storage and camera to verify parked vehicle.")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // After a denial, shouldShowRequestPermissionRationale is false for a
                        // permission the user chose not to be asked about again, so only then does
                        // the click open the app's settings page; otherwise the dialog just
                        // closes.
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                                && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            //Manual Permission Intent
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                        }
                    }
                }).show();
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void tackPhoto(String journeyID, int action) {

        dismissProgress();
        // Kept in the field while the camera app runs; the capture result arrives with
        // REQUEST_IMAGE_CAPTURE and not with this value.
        this.action = action;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile(journeyID);
            } catch (IOException ex) {
                // Error occurred while creating the File: the rider is told, and can end the ride
                // again to retry.
                Log.e("mylog", ex.getMessage());
                ToastUtil.message(getContext(), getString(R.string.something_went_wrong_please_try_again_error));
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // getUriForFile needs this authority to match a FileProvider declared for the app,
                // with paths covering the external pictures folder; otherwise it throws
                // IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(getContext(),
                        "com.clevr.android.fileprovider",
                        photoFile);
                // With EXTRA_OUTPUT the camera app writes the full image to this URI, the file
                // whose path is in parkingVerificationImage.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }


    /**
     * Create a temporary image file whose name starts with the journey id
     *
     * @param journeyID
     * @return
     * @throws IOException
     */
    private File createImageFile(String journeyID) throws IOException {
        // createTempFile puts random characters between the journey id prefix and ".jpg";
        // journeyID must be at least three characters long, or it throws IllegalArgumentException
        // rather than IOException.
        File image = File.createTempFile(journeyID, ".jpg", getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES));

        parkingVerificationImage = image.getAbsolutePath();
        return image;
    }
}
