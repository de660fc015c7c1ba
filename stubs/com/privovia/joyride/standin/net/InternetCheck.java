// A plain stand-in for the host that ReactiveNetwork asks whether the phone reaches the internet
// (its walled-garden check, GET http://clients3.google.com/generate_204 every 2 s): once started,
// the JVM's http.proxyHost/http.proxyPort settings send plain-HTTP requests for hosts outside this
// machine to it (local hosts, such as the backend stand-in, still go direct), so no check leaves
// the machine. It answers 204 to generate_204 while the internet is up, 503 while it is down, and
// 503 to any other request.
package com.privovia.joyride.standin.net;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class InternetCheck {
    private static final String HOST = "127.0.0.1";

    private static HttpServer server;
    private static volatile boolean up = true;

    private InternetCheck() {
    }

    /** Starts answering, with the internet up, on a free port of this machine. */
    public static synchronized void start() {
        stop();
        up = true;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("internet check stand-in: cannot listen on " + HOST, e);
        }
        server.createContext("/", exchange -> {
            boolean check = exchange.getRequestURI().getPath().endsWith("/generate_204");
            exchange.sendResponseHeaders(check && up ? 204 : 503, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", HOST);
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Stops answering; plain-HTTP requests go direct again. */
    public static synchronized void stop() {
        if (server != null) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
            server = null;
        }
    }

    /** The phone's internet comes back (true) or is lost (false). */
    public static void setUp(boolean isUp) {
        up = isUp;
    }
}
