/*
 * Blocking socket client: run opens a socket to host and port on the calling thread, tells the
 * listener it is connecting and then connected, and polls the reader until stopClient clears mRun,
 * passing each line read to messageReceived. sendMessage writes through the PrintWriter that run
 * creates, so it has no effect before then. After the loop ends, by stop or exception, the socket
 * is closed and disConnected() fires; if the socket cannot be opened, disConnected(Exception)
 * fires instead.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ogg;

import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

public class TCPClient {

    private String serverMessage;
    private OnMessageReceived mMessageListener = null;
    /**
     * volatile so a stopClient call from another thread is seen by the polling loop.
     */
    private volatile boolean mRun = false;
    private PrintWriter out = null;
    private BufferedReader in = null;
    private boolean isConnected = false;
    String host;
    int port;
    Socket socket;

    public TCPClient(String host, int port, OnMessageReceived listener) {
        mMessageListener = listener;
        this.host = host;
        this.port = port;
    }

    public void sendMessage(String message) {
        // Relaxes StrictMode on the calling thread so a write from the main thread is not rejected
        // as network-on-main-thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Messages are dropped silently before run creates the writer or after a write error. Each
        // message goes out with an extra "\n" in addition to println's own line separator.
        if (out != null && !out.checkError()) {
            System.out.println("message: " + message);
            out.println(message + "\n");
            out.flush();
        }
    }

    public void stopClient() {
        mRun = false;
    }

    public void run() {
        mMessageListener.connecting();
        mRun = true;
        try {
            Log.e("OGG->", "SI: Connecting...");
            socket = new Socket(host, port);
            try {
                out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                Log.e("OGG->", "SI: Sent.");
                Log.e("OGG->", "SI: Done.");
                in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // The loop does not sleep: when nothing is ready it spins, checking mRun on each
                // pass.
                while (mRun) {
                    // connected fires once per run, on the first pass after the socket opens.
                    if (!isConnected && socket.isConnected()) {
                        isConnected = true;
                        mMessageListener.connected(socket);
                    }
                    // ready() keeps the loop from blocking in readLine while no data is waiting,
                    // so stopClient can end the loop; readLine can still block on a partly
                    // received line.
                    if (in != null && in.ready()) {
                        serverMessage = in.readLine();
                    } else {
                        serverMessage = null;
                    }
                    if (serverMessage != null && mMessageListener != null) {
                        mMessageListener.messageReceived(serverMessage);
                    }
                    serverMessage = null;
                }
            } catch (Exception e) {
                Log.e("TCP SI Error", "SI: Error", e);
                e.printStackTrace();
            } finally {
                socket.close();
                isConnected = false;
                mMessageListener.disConnected();
            }
        } catch (Exception e) {
            isConnected = false;
            mMessageListener.disConnected(e);
            Log.e("TCP SI Error", "SI: Error", e);
        }
    }

    /**
     * All callbacks run on the thread executing run.
     */
    public interface OnMessageReceived {
        public void messageReceived(String message);

        public void connecting();

        public void connected(Socket socket);

        public void disConnected();

        public void disConnected(Exception e);
    }
}
