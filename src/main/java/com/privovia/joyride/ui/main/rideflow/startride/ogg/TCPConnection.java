/*
 * Runs one TCP exchange with a lock server for a ride. The constructor starts a background
 * connectTask, which builds a TCPClient for the given ip and port. When that client reports a
 * connection, the action code chosen at construction picks one request builder. Each builder fills
 * an UnlockReq with the lock type, tokens, device data, the current location and a timestamp, then
 * sends its string form. Each reply goes through Response, which parses the status and command
 * into fields and turns them into SetOGGListener calls. The isRideStarted and isRideEnded flags
 * persist across replies, so repeated unlock/alive or lock/notify events are dropped.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ogg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.bugfender.sdk.Bugfender;
import com.privovia.joyride.R;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.ui.main.rideflow.startride.ogg.model.Response;
import com.privovia.joyride.ui.main.rideflow.startride.ogg.model.UnlockReq;
import com.privovia.joyride.utils.sharedpreferences.Session;

import java.net.Socket;
import java.util.ArrayList;

public class TCPConnection {

    public static final String TAG = "OGG->";


    private static final String CMD_NOTIFY = "notify";
    private static final String CMD_PAUSE = "pause";
    private static final String CMD_RESUME = "resume";
    private static final String CMD_ALIVE = "alive";
    private static final String CMD_UNLOCK = "unlock";
    private static final String CMD_LOCKED = "lock";

    /**
     * Action codes are compared only against action_now in the connected callback; a value
     * matching none of them connects but sends no request.
     */
    public static final int ACTION_OPEN_LOCK = 10001;

    public static final int ACTION_PAUSE_LOCK = 20003;
    public static final int ACTION_PAUSE_UNLOCK = 20004;


    public static final int ACTION_LOCK = 3003;

    public static final int ACTION_NOTIFY = 3001;
    public static final int ACTION_ALIVE = 3002;

    /**
     * Set by the first successful unlock or alive reply, after which further such replies are
     * ignored; only the constructor and setRideStarted reset it.
     */
    public boolean isRideStarted;
    /**
     * Set once by a successful lock reply or a notify reply whose message is "1"; later lock and
     * notify replies then return early.
     */
    boolean isRideEnded;
    String msg;


    /**
     * Stored by the connected callback and read by getConnected and isSocketConnected;
     * onSocketDisconnect drops the reference.
     */
    Socket mSocket;
    int status;
    /**
     * Holds the last command, written both by each request builder and by each parsed reply.
     */
    private String CMD;
    private Activity activity;
    private int action_now;
    private String lockType;
    private Session session;
    private String token;
    private String ip;
    private int port;
    private SetOGGListener setogglistener;
    private ArrayList<String> arrayList = new ArrayList<>();
    private TCPClient mTcpClient;
    private connectTask mConnectTask;
    LocationManager locationManager;

    private String imei;


    public TCPConnection(Activity activity, String ip, int port, String lockType, String token, String imei, int action_now, Session session, LocationManager locationManager, SetOGGListener setOGGListener) {
        this.activity = activity;
        this.port = port;
        this.ip = ip;


        this.setogglistener = setOGGListener;
        this.action_now = action_now;
        this.locationManager = locationManager;

        this.token = token;
        this.lockType = lockType;
        this.imei = imei;
        this.session = session;
        isRideStarted = false;

        mTcpClient = null;

        mConnectTask = new connectTask();

        // Running on THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
        // waiting on the default serial executor; no separate connect call is needed.
        mConnectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }


    public boolean getConnected() {
        // Socket.isConnected stays true once a connection was made, even after close, so this
        // differs from isSocketConnected, which checks isClosed.
        return mSocket != null && mSocket.isConnected();
    }


    /**
     * Parses a raw reply, stores its code, message and command in fields, then dispatches on the
     * code; only 200 and 401/404/408 reach the listener.
     */
    private void Response(String msg) {

        Bugfender.d(session.getJourneyBikeData().getJourneyId(), msg);

        Log.e("OGG->response->", msg);
        Response response = new Response(msg);
        this.status = response.getCode();
        this.msg = response.getMessage();
        this.CMD = response.getCmd();


        // Example: a first reply with code 200 and cmd "unlock" calls updateMessage with the
        // authorized text and then lockOpen; an identical second reply returns early.
        switch (status) {
            case 200:

                // A reply without a command makes this comparison throw; messageReceived catches
                // and prints that exception.
                if (CMD.equalsIgnoreCase(CMD_UNLOCK)) {
                    if (isRideStarted)
                        return;
                    isRideStarted = true;
                    setogglistener.updateMessage(activity.getString(R.string.authorized));
                    setogglistener.lockOpen();
                } else if (CMD.equalsIgnoreCase(CMD_LOCKED)) {
                    if (isRideEnded)
                        return;
                    isRideEnded = true;
                    setogglistener.lockClose();
                } else if (CMD.equalsIgnoreCase(CMD_NOTIFY)) {
                    if (isRideEnded)
                        return;
                    // Only a notify message equal to "1" ends the ride; any other notify message
                    // changes nothing.
                    if (this.msg.equalsIgnoreCase("1")) {
                        isRideEnded = true;
                        setogglistener.lockClose();

                    }

                } else if (CMD.equalsIgnoreCase(CMD_ALIVE)) {

                    // Alive shares the isRideStarted flag with unlock, so whichever reply arrives
                    // first is reported and the other is ignored.
                    if (isRideStarted)
                        return;

                    isRideStarted = true;
                    setogglistener.updateMessage(activity.getString(R.string.connected));
                    setogglistener.onAlive();

                } else if (CMD.equalsIgnoreCase(CMD_PAUSE)) {

                    // Pause and resume have no guard flag, so every such reply is forwarded.
                    setogglistener.pause();
                } else if (CMD.equalsIgnoreCase(CMD_RESUME)) {

                    setogglistener.resume();

                }
                break;

            // These codes pass the server's message text to lockNotResponding.
            case 401://authorization failed
            case 404:
            case 408:

                setogglistener.lockNotResponding(this.msg);

                break;
            // Other codes are ignored, though status, msg and CMD were already overwritten above.
            default:


                break;
        }

    }


    /**
     * Builds the alive request; the timestamp is whole seconds, for example 12345678 ms becomes
     * 12345.
     */
    private void aliveReqCMD() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "CMD Alive Requested");
        CMD = CMD_NOTIFY;
        UnlockReq unlockReq = new UnlockReq();
        unlockReq.setLockType(lockType);
        unlockReq.setCmd(CMD_ALIVE);
        unlockReq.setToken(token);
        unlockReq.setAccessToken(session.getUserAcceessToken());
        unlockReq.setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
        unlockReq.setDeviceID(session.getUserDeviceID());
        unlockReq.setPlatform("android");
        unlockReq.setAppVersion("1.4");
        unlockReq.setBuild(String.valueOf(3));
        // Latitude and longitude are read at send time, not at construction.
        unlockReq.setLat(String.valueOf(locationManager.getLatitude()));
        unlockReq.setLon(String.valueOf(locationManager.getLongitude()));
        unlockReq.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));

        // If no TCPClient exists yet, sendCommand drops this request.
        sendCommand(unlockReq.toString());

    }


    /**
     * Same fields as the other builders, with the command set to notify.
     */
    private void notifyReqCMD() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "CMD Notify Requested");
        CMD = CMD_NOTIFY;
        UnlockReq unlockReq = new UnlockReq();
        unlockReq.setLockType(lockType);
        unlockReq.setCmd(CMD_NOTIFY);
        unlockReq.setToken(token);
        unlockReq.setAccessToken(session.getUserAcceessToken());
        unlockReq.setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
        unlockReq.setDeviceID(session.getUserDeviceID());
        unlockReq.setPlatform("android");
        unlockReq.setAppVersion("1.4");
        unlockReq.setBuild(String.valueOf(3));
        unlockReq.setLat(String.valueOf(locationManager.getLatitude()));
        unlockReq.setLon(String.valueOf(locationManager.getLongitude()));
        unlockReq.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));

        sendCommand(unlockReq.toString());

    }


    /**
     * Shows the pairing text before sending the unlock command.
     */
    private void unlockReqCMD() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "CMD Unlock Requested");
        setogglistener.updateMessage(activity.getString(R.string.pairing));
        CMD = CMD_UNLOCK;
        UnlockReq unlockReq = new UnlockReq();
        unlockReq.setLockType(lockType);
        unlockReq.setCmd(CMD_UNLOCK);
        unlockReq.setToken(token);
        unlockReq.setAccessToken(session.getUserAcceessToken());
        unlockReq.setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
        unlockReq.setDeviceID(session.getUserDeviceID());
        unlockReq.setPlatform("android");
        unlockReq.setAppVersion("1.4");
        unlockReq.setBuild(String.valueOf(3));
        unlockReq.setLat(String.valueOf(locationManager.getLatitude()));
        unlockReq.setLon(String.valueOf(locationManager.getLongitude()));
        unlockReq.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));

        sendCommand(unlockReq.toString());

    }

    /**
     * Public, so a caller can send resume over the existing connection; the recorded CMD becomes
     * unlock while the request carries resume.
     */
    public void resumeReqCMD() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "CMD Resume Requested");
        setogglistener.updateMessage(activity.getString(R.string.pairing));
        CMD = CMD_UNLOCK;

        UnlockReq unlockReq = new UnlockReq();
        unlockReq.setLockType(lockType);
        unlockReq.setCmd(CMD_RESUME);
        unlockReq.setToken(token);
        unlockReq.setAccessToken(session.getUserAcceessToken());
        unlockReq.setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
        unlockReq.setDeviceID(session.getUserDeviceID());
        unlockReq.setPlatform("android");
        unlockReq.setAppVersion("1.4");
        unlockReq.setBuild(String.valueOf(3));
        unlockReq.setLat(String.valueOf(locationManager.getLatitude()));
        unlockReq.setLon(String.valueOf(locationManager.getLongitude()));
        unlockReq.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));

        sendCommand(unlockReq.toString());

    }

    /**
     * Public pause request; like resume it records unlock as CMD and carries pause in the request.
     */
    public void pauseReqCMD() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "CMD Pause Requested");
        setogglistener.updateMessage(activity.getString(R.string.pairing));
        CMD = CMD_UNLOCK;

        UnlockReq unlockReq = new UnlockReq();
        unlockReq.setLockType(lockType);
        unlockReq.setCmd(CMD_PAUSE);
        unlockReq.setToken(token);
        unlockReq.setAccessToken(session.getUserAcceessToken());
        unlockReq.setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
        unlockReq.setDeviceID(session.getUserDeviceID());
        unlockReq.setPlatform("android");
        unlockReq.setAppVersion("1.4");
        unlockReq.setBuild(String.valueOf(3));
        unlockReq.setLat(String.valueOf(locationManager.getLatitude()));
        unlockReq.setLon(String.valueOf(locationManager.getLongitude()));
        unlockReq.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));

        sendCommand(unlockReq.toString());

    }


    /**
     * Lock request; records CMD_LOCKED and shows the pairing text first.
     */
    public void lockReqCMD() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "CMD lock Requested");
        setogglistener.updateMessage(activity.getString(R.string.pairing));
        CMD = CMD_LOCKED;
        UnlockReq unlockReq = new UnlockReq();
        unlockReq.setLockType(lockType);
        unlockReq.setCmd(CMD_LOCKED);
        unlockReq.setToken(token);
        unlockReq.setAccessToken(session.getUserAcceessToken());
        unlockReq.setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
        unlockReq.setDeviceID(session.getUserDeviceID());
        unlockReq.setPlatform("android");
        unlockReq.setAppVersion("1.4");
        unlockReq.setBuild(String.valueOf(3));
        unlockReq.setLat(String.valueOf(locationManager.getLatitude()));
        unlockReq.setLon(String.valueOf(locationManager.getLongitude()));
        unlockReq.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
        sendCommand(unlockReq.toString());

    }

    /**
     * Logs and forwards the string; there is no queue, so a message sent before mTcpClient is
     * assigned is lost.
     */
    private void sendCommand(String msg) {

        Log.e(TAG, msg);
        if (mTcpClient != null) {
            mTcpClient.sendMessage(msg);
        }
    }

    /**
     * Returns at once if the client was never created; otherwise stops the client, cancels the
     * task with interruption and prints rather than rethrows any exception.
     */
    public void onDestroy() {
        if (mTcpClient == null)
            return;
        try {
            System.out.println("onDestroy.");
            mTcpClient.stopClient();
            mConnectTask.cancel(true);
            mConnectTask = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True while a socket is stored and not closed; false after onSocketDisconnect or before the
     * connected callback.
     */
    public boolean isSocketConnected() {
        if (mSocket != null) {
            return !mSocket.isClosed();
        }

        return false;
    }

    /**
     * Lets the caller re-arm or suppress the unlock/alive handling in Response.
     */
    public void setRideStarted(boolean started) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Is Ride started -> "+started);
        this.isRideStarted = started;
    }

    /**
     * Only clears the reference, so both connection checks return false; the socket itself is not
     * closed here.
     */
    public void onSocketDisconnect() {
        if (mSocket != null) {
            mSocket = null;
        }
    }

    /**
     * Receives status text for display and lock events derived from server replies.
     */
    public interface SetOGGListener {

        void updateMessage(String msg);

        void lockOpen();

        void lockClose();

        void onAlive();

        void pause();

        void resume();

        void lockNotResponding(String message);
    }

    /**
     * Creates and runs the TCPClient off the main thread, wiring its callbacks back into this
     * class.
     */
    public class connectTask extends AsyncTask<String, String, TCPClient> {

        private void setMessage(String msg) {

            setogglistener.updateMessage(msg);

        }


        /**
         * Suppresses the lint thread check for the listener calls made from the callbacks below.
         */
        @SuppressLint("WrongThread")
        @Override
        protected TCPClient doInBackground(String... message) {


            // mTcpClient is assigned before run so sendCommand can reach it once connected fires.
            mTcpClient = new TCPClient(ip, port, new TCPClient.OnMessageReceived() {

                @Override
                public void connecting() {


                    setMessage(activity.getString(R.string.connecting));
                }

                @Override
                public void connected(Socket socket) {

                    Log.d(TAG, "Connected");

                    mSocket = socket;
                    setMessage(activity.getString(R.string.connected));

                    // Exactly one request is sent per connection, chosen by the action code fixed
                    // in the constructor.
                    if (action_now == ACTION_OPEN_LOCK) {

                        unlockReqCMD();
                    } else if (action_now == ACTION_NOTIFY) {
                        notifyReqCMD();
                    } else if (action_now == ACTION_ALIVE) {
                        aliveReqCMD();
                    } else if (action_now == ACTION_LOCK) {
                        lockReqCMD();
                    } else if (action_now == ACTION_PAUSE_LOCK) {
                        pauseReqCMD();
                    } else if (action_now == ACTION_PAUSE_UNLOCK) {
                        resumeReqCMD();
                    }
                }

                @Override
                public void messageReceived(String message) {
                    try {


                        // Response runs before the null check; exceptions from parsing or from the
                        // listener are printed so they do not leave this callback.
                        Response(message);
                        if (message != null) {
                            System.out.println("Return Message from Socket::::: >>>>> " + message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void disConnected() {
                    Log.d(TAG, "disConnected");

                    setMessage(activity.getString(R.string.disconnected));


                }

                @Override
                public void disConnected(Exception e) {
                    Log.d(TAG, "disConnected with Exception");

                    setMessage(activity.getString(R.string.error_tcp_connection));

                }

            });

            // run is called on this background thread; once it returns, a lone newline is sent if
            // the client is still set.
            mTcpClient.run();
            if (mTcpClient != null)
                mTcpClient.sendMessage("\n");

            // No client is returned, so nothing is delivered as a task result.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);


            // Keeps the first value of each progress update.
            arrayList.add(values[0]);

        }
    }


}
