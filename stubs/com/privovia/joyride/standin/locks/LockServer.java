// A plain stand-in for the lock server of the TCP locks (the backend's tcp_lock_types, "ogg1" and
// "ogb1"): a TCP server on 127.0.0.1 at the port the backend stand-in hands out with those rides
// (its lock_server setting). It speaks what TCPConnection/TCPClient send and parse:
// - a request is one line, UnlockReq's fields comma-separated:
//   lockType,cmd,token,accessToken,osVersion,deviceID,platform,appVersion,build,lat,lon,timestamp
//   (blank lines, which the client sends after each request, are skipped);
// - an answer is one line "imei,cmd,code,message", read by Response from the end.
// The token is the ride's, handed out by the backend stand-in with the ride; the lock behind it
// is the ride's vehicle (BackendStandIn.lockImeiForToken), and a lock that opens or closes is
// reported to the backend (BackendStandIn.reportLockState).
// Commands: unlock and resume open the lock (200); alive answers 200 while the ride's token is
// valid; notify answers the lock state as the message ("1" closed, "0" open); lock and pause
// answer 200 when the lock is closed, and 408 while it is still open (these locks are closed by
// hand). An unknown token is 401, an unknown command 404. A lock closed by hand (closeByHand) is
// reported to the backend and told to the apps connected for it, as the answer to lock.
package com.privovia.joyride.standin.locks;

import com.privovia.joyride.standin.backend.BackendStandIn;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LockServer {
    private static final String HOST = "127.0.0.1";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Robolectric loads a copy of this class per sandbox; the listening socket is kept JVM-wide
     * under this key, so a copy that starts closes the one another copy left listening.
     */
    private static final String LISTENING = LockServer.class.getName() + ".listening";

    private static LockServer running;

    private final ServerSocket listening;
    /** The locks behind the server by vehicle imei; true while closed. Every lock starts closed. */
    private final Map<String, Boolean> closed = new HashMap<>();
    private final List<Socket> clients = new ArrayList<>();
    /** The lock each app's requests named, by its connection. */
    private final Map<Socket, String> lockOf = new HashMap<>();
    /** The commands received, in order. */
    private final List<String> commands = new ArrayList<>();

    private LockServer(ServerSocket listening) {
        this.listening = listening;
    }

    /**
     * Starts the server afresh, every lock closed and no app connected, on the port the backend
     * stand-in hands out (start the backend first).
     */
    public static synchronized LockServer start() {
        if (running != null) {
            running.stop();
        }
        Object other = System.getProperties().get(LISTENING);
        if (other instanceof ServerSocket) {
            try {
                ((ServerSocket) other).close();
            } catch (IOException e) {
                // already closed
            }
        }
        int port = BackendStandIn.lockServerPort();
        for (int attempt = 0; running == null || running.listening.isClosed(); attempt++) {
            try {
                ServerSocket socket = new ServerSocket();
                socket.setReuseAddress(true);
                socket.bind(new InetSocketAddress(InetAddress.getByName(HOST), port));
                System.getProperties().put(LISTENING, socket);
                running = new LockServer(socket);
            } catch (IOException e) {
                // A socket just closed is released once its accepting thread has woken up.
                if (attempt == 50) {
                    throw new IllegalStateException("lock server stand-in: cannot listen on " + HOST + ":" + port, e);
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        Thread accept = new Thread(running::accept, "lock-server-stand-in");
        accept.setDaemon(true);
        accept.start();
        return running;
    }

    /** Stops listening and drops the apps connected. */
    public synchronized void stop() {
        try {
            listening.close();
        } catch (IOException e) {
            // already closed
        }
        for (Socket client : clients) {
            try {
                client.close();
            } catch (IOException e) {
                // already closed
            }
        }
        clients.clear();
    }

    /** The commands the apps sent so far (unlock, alive, notify...), in order. */
    public synchronized List<String> commands() {
        return new ArrayList<>(commands);
    }

    /** The rider closes the lock of this vehicle by hand. */
    public synchronized void closeByHand(String imei) {
        setClosed(imei, true);
        for (Map.Entry<Socket, String> app : lockOf.entrySet()) {
            if (app.getValue().equals(imei)) {
                try {
                    new PrintWriter(new OutputStreamWriter(app.getKey().getOutputStream(), UTF_8), true).println(imei + ",lock,200,Lock closed");
                } catch (IOException e) {
                    // the app went away
                }
            }
        }
    }

    /** Whether the lock of this vehicle is closed. */
    public synchronized boolean isClosed(String imei) {
        Boolean c = closed.get(imei);
        return c == null || c;
    }

    private void accept() {
        while (!listening.isClosed()) {
            try {
                final Socket client = listening.accept();
                synchronized (this) {
                    clients.add(client);
                }
                Thread serve = new Thread(() -> serve(client), "lock-server-stand-in-client");
                serve.setDaemon(true);
                serve.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), UTF_8));
            PrintWriter out = new PrintWriter(new OutputStreamWriter(client.getOutputStream(), UTF_8), true);
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.trim().isEmpty()) {
                    synchronized (this) {
                        out.println(answer(line.trim(), client));
                    }
                }
            }
        } catch (IOException e) {
            // the app went away
        } finally {
            try {
                client.close();
            } catch (IOException e) {
                // already closed
            }
            synchronized (this) {
                clients.remove(client);
                lockOf.remove(client);
            }
        }
    }

    private synchronized String answer(String request, Socket client) {
        String[] fields = request.split(",", -1);
        if (fields.length < 3) {
            return ",?,400,Bad request";
        }
        String cmd = fields[1];
        commands.add(cmd);
        String imei = BackendStandIn.lockImeiForToken(fields[2]);
        if (imei == null) {
            return "," + cmd + ",401,Authorization failed";
        }
        lockOf.put(client, imei);
        switch (cmd) {
            case "unlock":
            case "resume":
                setClosed(imei, false);
                return imei + "," + cmd + ",200,Lock opened";
            case "alive":
                return imei + "," + cmd + ",200,Connected";
            case "notify":
                return imei + "," + cmd + ",200," + (isClosed(imei) ? "1" : "0");
            case "lock":
            case "pause":
                return isClosed(imei)
                        ? imei + "," + cmd + ",200,Lock closed"
                        : imei + "," + cmd + ",408,The lock is still open. Please close it by hand";
            default:
                return imei + "," + cmd + ",404,Unknown command";
        }
    }

    private void setClosed(String imei, boolean isClosed) {
        closed.put(imei, isClosed);
        BackendStandIn.reportLockState(imei, isClosed);
    }
}
