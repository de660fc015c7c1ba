/*
 * Lets the user start a ride by scanning a code with the camera or typing a vehicle number, then
 * opens the start screen that fits the vehicle's lock type. A scan or the enter-code button fills
 * etQrCode and calls moveEndRide. moveEndRide clears the ride-start flag in the session and goes
 * through QrCodeActivityPermissionsDispatcher to checkLocationPermission, which hands the code to
 * the presenter when there is a network. onRideRequestUnlockSuccess, a QrCodeView callback, stores
 * the ride data in the session and picks the screen. The camera runs only between onResume and
 * onPause, and the missing-data, offline and exception paths resume the preview so another code
 * can be scanned.
 */
package com.privovia.joyride.ui.main.qrcodescan;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bugfender.sdk.Bugfender;
import com.google.zxing.Result;
import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.response.LocksDetailsResp;
import com.privovia.joyride.api.response.RideData;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.main.listofbikes.ActivityListofBikes;
import com.privovia.joyride.ui.main.rideflow.startride.axalock.BleAXAConstant;
import com.privovia.joyride.ui.main.rideflow.startride.axalock.RideStartAXAActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ninebot.RideStartNinebotActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ninebotnetscooter.RideStartNetScooterActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ogb.RideStartOGBActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ogbscooter.RideStartOGBScooterActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ogg.RideStartOGGActivity;
import com.privovia.joyride.utils.NetworkInfoUtil;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import java.util.List;

import javax.inject.Inject;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class QrCodeActivity extends BaseActivity implements QrCodeView, ZXingScannerView.ResultHandler {

    @BindView(R.id.tvSupport)
    CustomTextView tvSupport;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.btnEnterCode)
    CustomButton btnEnterCode;
    @BindView(R.id.scannerview)
    ZXingScannerView mScannerView;
    @BindView(R.id.etQrCode)
    CustomEdittext etQrCode;
    /**
     * Injected in initControl; holds the ride-start flag cleared by moveEndRide and the journey
     * data that each Bugfender.d call in onRideRequestUnlockSuccess reads its journey id from.
     */
    @Inject
    Session session;
    /**
     * Used here only to build the presenter.
     */
    @Inject
    Service service;
    @BindView(R.id.ivTorch)
    ImageView ivTorch;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * Built in initControl; checkLocationPermission hands it each code to unlock.
     */
    QrCodePresenter qrCodePresenter;
    FragmentManager fragmentManager;
    /**
     * Start screen chosen by onRideRequestUnlockSuccess; null at the launch check means the
     * message type matched no branch.
     */
    private Intent intent;


    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_qrcode_scan;
    }

    /**
     * Injection has to run first, because the presenter is built from service and session, which
     * stay null until App's component fills them. setScannerView then passes the bound scanner
     * back to itself and keeps the screen on.
     */
    @Override
    protected void initControl() {
        App.getApp().getComponent().inject(this);
        fragmentManager = getSupportFragmentManager();
        qrCodePresenter = new QrCodePresenterImpl(this, service, session, this, this, getSupportFragmentManager());
        setScannerView(mScannerView);

    }

    /**
     * The handler is set again on each resume before the camera starts, and onPause stops the
     * camera, so the camera is held only while this screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    /**
     * Keeps the screen from sleeping while the scanner is up; initControl passes the same bound
     * view, so the field itself is unchanged.
     */
    @Override
    public void setScannerView(ZXingScannerView mScannerView) {
        this.mScannerView = mScannerView;
        this.mScannerView.setKeepScreenOn(true);
    }


    /**
     * Reads the current flash state and sets its opposite, so each tap flips the torch.
     */
    @Override
    public void torchOnOff() {
        mScannerView.setFlash(!mScannerView.getFlash());
    }


    /**
     * Any non-empty text goes on, spaces included, and the code sent is the field's text at this
     * moment; empty text shows an alert and sends nothing.
     */
    @Override
    public void moveEndRide() {
        if (etQrCode.getText().length() > 0) {
            session.setRideStart(false);

            // The flag is cleared before the check, and the dispatcher calls
            // checkLocationPermission at once if both location permissions are held, or after the
            // user grants them.
            QrCodeActivityPermissionsDispatcher.checkLocationPermissionWithPermissionCheck(QrCodeActivity.this, etQrCode.getText().toString());
        } else {
            new AlertDailog(this)
                    .setStringMessage(getString(R.string.please_enter_valid_bike_number))
                    .show();
        }
    }


    /**
     * Restarts the preview with this activity as handler, so the next decoded code reaches
     * handleResult again.
     */
    @Override
    public void resetCamara() {
        mScannerView.resumeCameraPreview(this);
    }

    @Override
    public void stopQR() {
        mScannerView.stopCamera();
    }

    @Override
    public void startQR() {
        mScannerView.startCamera();
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }


    @Override
    public void onLocksDetailsByUUIDSuccess(List<LocksDetailsResp> resp) {

    }


    @Override
    public void onLocksDetailsByUUIDFail(String message) {

    }


    /**
     * Runs only once both location permissions are held. Without a network the code is dropped:
     * the preview resumes, a toast shows, and the presenter is never called.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void checkLocationPermission(String qrCode) {
        if (NetworkInfoUtil.getNetworkInfo(QrCodeActivity.this)) {
            qrCodePresenter.onRideRequestUnlock(qrCode);
        } else {
            mScannerView.resumeCameraPreview(QrCodeActivity.this);
            ToastUtil.endInternetError(QrCodeActivity.this);
        }
    }


    /**
     * Hands the result to the dispatcher so a code waiting for permission is sent once both are
     * granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        QrCodeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    // Logs only whether a key is present, never its value
    private static String maskSecret(String value) {
        // A null or empty value passes through as text, so the log still shows the key was absent;
        // any other value becomes the same three asterisks.
        if (value == null || value.isEmpty()) {
            return "" + value;
        }
        return "***";
    }

    /**
     * On success, the message type picks the start screen, and each type needs its own non-empty
     * fields. A missing field shows a toast, logs which fields were present with secrets masked,
     * and returns without navigating, the scanner scanning again. A null journey id does nothing
     * at all.
     */
    @Override
    public void onRideRequestUnlockSuccess(RideData body, String message) {
        // Any exception thrown in this block, for example from a null message type reaching
        // equalsIgnoreCase, lands in the catch at the end, which resumes the preview and shows the
        // endpoint error.
        try {
            if (body.getJourneyId() != null) {
                // Each answer picks its own screen; none is left from an earlier one.
                intent = null;
                // Stored before any branch, so the Bugfender.d calls below read the journey id
                // back from the session even on the missing-data paths.
                session.setJourneyBikeData(body);
                Bugfender.d(session.getJourneyBikeData().getJourneyId(),"Request unlock success");
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "MessageType->" + body.getMessageType());

                // equalsIgnoreCase makes the match case-blind, so AXA and axa both pick this
                // branch. Each test is a whole-string match: net-scooter goes to the scooter-omni
                // branch, and net-scooter-iot only to its own.
                if (body.getMessageType().equalsIgnoreCase("axa")) {
                    String ekey = body.getEkey();
                    String passKey = body.getPasskey();
                    String imeiNo = body.getFactoryQrCode();

                    // All three must be non-null and non-empty; one empty passkey is enough to
                    // take the missing-data path.
                    if (ekey != null && !ekey.isEmpty()
                            && passKey != null && !passKey.isEmpty()
                            && imeiNo != null
                            && !imeiNo.isEmpty()) {
                        // BleAXAConstant is given the body here, before the start screen is
                        // opened.
                        BleAXAConstant.initEkeyPassKey(body);
                        intent = new Intent(this, RideStartAXAActivity.class);
                    } else {
                        ToastUtil.message(QrCodeActivity.this, getString(R.string.ride_data_are_not_available));

                        // The log object names each field; a put that throws is printed, and the
                        // object is logged with what it holds so far.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("ekey", maskSecret(ekey));
                            jsonObject.put("passkey", maskSecret(passKey));
                            // Only ekey and passkey are masked; the factory code is logged as
                            // text, with null showing as null.
                            jsonObject.put("factoryQrCode", "" + imeiNo);
                            jsonObject.put("message", getString(R.string.ride_data_are_not_available));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "MessageType->" + body.getMessageType()+ " Missing data "+ jsonObject.toString());
                        // Resume the preview, then return before the launch step, so no screen
                        // opens and the user can scan again.
                        mScannerView.resumeCameraPreview(QrCodeActivity.this);
                        return;
                    }

                } else if (body.getMessageType().equalsIgnoreCase("ogg1")) {
                    // ogg1 needs ip, port and token; only the token is masked in the log.
                    String oggIp = body.getIp();
                    String oggPort = body.getPort();
                    String oggToken = body.getToken();

                    if (oggIp != null && !oggIp.isEmpty()
                            && oggPort != null && !oggPort.isEmpty()
                            && oggToken != null && !oggToken.isEmpty()) {
                        intent = new Intent(this, RideStartOGGActivity.class);
                    } else {
                        ToastUtil.message(QrCodeActivity.this, getString(R.string.ride_data_are_not_available));
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("ip", "" + oggIp);
                            jsonObject.put("port", "" + oggPort);
                            jsonObject.put("token", maskSecret(oggToken));
                            jsonObject.put("message", getString(R.string.ride_data_are_not_available));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "MessageType->" + body.getMessageType()+ " Missing data "+ jsonObject.toString());
                        mScannerView.resumeCameraPreview(QrCodeActivity.this);
                        return;
                    }
                } else if (body.getMessageType().equalsIgnoreCase("ogb1")) {
                    // ogb1 needs bleId and ogbKey; the log masks the key and writes the bleId as
                    // text.
                    String boxIMEI = body.getBleId();
                    String ogbKEY = body.getOgbKey();

                    if (boxIMEI != null && !boxIMEI.isEmpty() && ogbKEY != null && !ogbKEY.isEmpty()) {
                        intent = new Intent(this, RideStartOGBActivity.class);
                    } else {
                        ToastUtil.message(QrCodeActivity.this, getString(R.string.ride_data_are_not_available));
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("bleId", "" + boxIMEI);
                            jsonObject.put("gbkey", maskSecret(ogbKEY));
                            jsonObject.put("message", getString(R.string.ride_data_are_not_available));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "MessageType->" + body.getMessageType()+ " Missing data "+ jsonObject.toString());
                        mScannerView.resumeCameraPreview(QrCodeActivity.this);
                        return;
                    }


                } else if (body.getMessageType().equalsIgnoreCase("scooter-omni")
                        || body.getMessageType().equalsIgnoreCase("net-scooter")) {
                    String boxIMEI = body.getBleId();
                    String ogbKEY = body.getOgbKey();


                    if (boxIMEI != null && !boxIMEI.isEmpty()
                            && ogbKEY != null && !ogbKEY.isEmpty()) {
                        intent = new Intent(QrCodeActivity.this, RideStartOGBScooterActivity.class);
                    } else {
                        ToastUtil.message(QrCodeActivity.this, getString(R.string.ride_data_are_not_available));

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("bleId", "" + boxIMEI);
                            jsonObject.put("gbkey", maskSecret(ogbKEY));
                            jsonObject.put("message", getString(R.string.ride_data_are_not_available));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "MessageType->" + body.getMessageType()+ " Missing data "+ jsonObject.toString());
                        mScannerView.resumeCameraPreview(QrCodeActivity.this);
                        return;
                    }

                } else if (body.getMessageType().equalsIgnoreCase("scooter")
                        || body.getMessageType().equalsIgnoreCase("koko") || body.getMessageType().equalsIgnoreCase("glide")
                        || body.getMessageType().equalsIgnoreCase("unicorn") || body.getMessageType().equalsIgnoreCase("ninebot-es2")) {
                    String boxIMEI = body.getBleId();

                    if (boxIMEI != null && !boxIMEI.isEmpty()) {
                        intent = new Intent(QrCodeActivity.this, RideStartNinebotActivity.class);
                    } else {
                        ToastUtil.message(QrCodeActivity.this, getString(R.string.ride_data_are_not_available));

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("bleId", "" + boxIMEI);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "MessageType->" + body.getMessageType()+ " Missing data "+ jsonObject.toString());
                        mScannerView.resumeCameraPreview(QrCodeActivity.this);
                        return;
                    }
                } else if (body.getMessageType().equalsIgnoreCase("net-scooter-iot")) {
                    String clientId = body.getClientId();
                    String clientSecretKey = body.getClientSecretKey();

                    if (clientId != null && !clientId.isEmpty() && clientSecretKey != null && !clientSecretKey.isEmpty()) {
                        intent = new Intent(QrCodeActivity.this, RideStartNetScooterActivity.class);
                    } else {
                        ToastUtil.message(QrCodeActivity.this, getString(R.string.ride_data_are_not_available));

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("clientId", "" + clientId);
                            jsonObject.put("clientSecretKey", maskSecret(clientSecretKey));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "MessageType->" + body.getMessageType()+ " Missing data "+ jsonObject.toString());
                        mScannerView.resumeCameraPreview(QrCodeActivity.this);
                        return;
                    }


                }

                // An unmatched type leaves intent null and gets the message below.
                if (intent != null) {
                    // Each start screen gets the same two extras, intent_action 10001 and
                    // device_lock_status false, and the ride id is set on Bugfender's device data
                    // first.
                    Bugfender.setDeviceString("Ride Id", body.getJourneyId());
                    intent.putExtra("intent_action", 10001);
                    intent.putExtra("device_lock_status", false);
                    startActivity(intent);
                } else {
                    ToastUtil.message(QrCodeActivity.this, "Please contact admin person. Enter correct vehicle type.");
                    Bugfender.d(session.getJourneyBikeData().getJourneyId(), "MessageType->" + body.getMessageType()+ "- Please contact admin person. Enter correct vehicle type.-");
                }
            }
        } catch (Exception e) {
            // Resumes the preview before the error toast, so scanning goes on after a malformed
            // answer.
            mScannerView.resumeCameraPreview(QrCodeActivity.this);
            e.printStackTrace();
            ToastUtil.endpointError(QrCodeActivity.this);
        }
    }


    public void onListingClick(View view) {
        startActivity(new Intent(this, ActivityListofBikes.class));
    }

    /**
     * Re-sends the code now in etQrCode through the same permission and network checks as
     * moveEndRide, but leaves the ride-start flag as it is.
     */
    @Override
    public void OnEkeyget() {
        QrCodeActivityPermissionsDispatcher.checkLocationPermissionWithPermissionCheck(QrCodeActivity.this, etQrCode.getText().toString());
    }


    @Override
    public void finishActivity() {
        finish();
    }


    /**
     * Torch, back and enter-code each have a case; any other id ends in default.
     */
    @OnClick({R.id.ivTorch, R.id.ivBack, R.id.btnEnterCode, R.id.tvSupport})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTorch:
                torchOnOff();
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnEnterCode:
                moveEndRide();
                break;
            default:
                break;
        }
    }


    /**
     * Null or blank text is ignored. A valid URL whose query has No, such as one ending in
     * ?No=123, fills the field with 123; other URLs and plain text fill it with the whole text,
     * untrimmed. Each filled case then calls moveEndRide.
     */
    @Override
    public void handleResult(Result rawResult) {
        String code = rawResult.getText();
        if (code != null) {
            if (code.trim().length() > 0) {

                if (URLUtil.isValidUrl(code)) {
                    Uri uri = Uri.parse(code);
                    if (uri != null) {
                        // Only a hierarchical URL has query parameters; any other is taken as typed.
                        if (uri.isHierarchical() && uri.getQueryParameterNames().contains("No")) {
                            etQrCode.setText(uri.getQueryParameter("No"));
                            moveEndRide();

                        } else {
                            etQrCode.setText(code);
                            moveEndRide();

                        }
                    }
                } else {
                    etQrCode.setText(rawResult.getText());
                    moveEndRide();
                }

            }
        }

    }

    /**
     * Closes this screen first, then sends the br_support broadcast through LocalBroadcastManager,
     * which reaches only receivers registered in this app's process.
     */
    @OnClick(R.id.ivSupport)
    public void onViewClicked() {
        finish();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("br_support"));
    }
}
