// A small stand-in for the Amazon S3 store where UploadParkingImage puts the parking photo that
// ends a ride: an HTTP server on 127.0.0.1 at the port of the s3_endpoint setting that keeps the
// bytes put to the s3_bucket setting's bucket, path-style (PUT /bucket/name), in memory. It asks
// for no credentials (the app's client is anonymous) and answers a put with the ETag that S3 gives
// a plain upload, the hex MD5 of the bytes, which the client checks. Another bucket is NoSuchBucket.
package com.privovia.joyride.standin.s3;

import android.content.Context;

import com.privovia.joyride.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public final class S3Store {
    private static final String HOST = "127.0.0.1";
    /**
     * Robolectric loads a copy of this class per sandbox; the server is kept JVM-wide under this
     * key, so a copy that starts stops the one another copy left running.
     */
    private static final String SERVING = S3Store.class.getName() + ".serving";

    private final HttpServer server;
    private final String bucket;
    private final Map<String, byte[]> objects = new HashMap<>();

    private S3Store(HttpServer server, String bucket) {
        this.server = server;
        this.bucket = bucket;
    }

    /** Starts the store afresh, empty, on the port of the s3_endpoint setting. */
    public static synchronized S3Store start(Context context) {
        Object other = System.getProperties().get(SERVING);
        if (other instanceof HttpServer) {
            ((HttpServer) other).stop(0);
        }
        int port = URI.create(context.getString(R.string.s3_endpoint)).getPort();
        HttpServer server = null;
        for (int attempt = 0; server == null; attempt++) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port), 0);
            } catch (BindException e) {
                if (attempt == 50) {
                    throw new IllegalStateException("S3 stand-in: port " + port + " is held by another program", e);
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                }
            } catch (IOException e) {
                throw new IllegalStateException("S3 stand-in: cannot listen on " + HOST + ":" + port, e);
            }
        }
        final S3Store store = new S3Store(server, context.getString(R.string.s3_bucket));
        server.createContext("/", store::serve);
        server.start();
        System.getProperties().put(SERVING, server);
        return store;
    }

    /** Stops the store: uploads then fail as with no connection. */
    public synchronized void stop() {
        server.stop(0);
    }

    /** The bytes kept under this name in the bucket, or null. */
    public synchronized byte[] object(String name) {
        return objects.get(name);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String prefix = "/" + bucket + "/";
            // Only PUT is served, and a GET gets 405 here, unlike S3, which answers it with the
            // stored object.
            if (!"PUT".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
            } else if (!path.startsWith(prefix) || path.length() == prefix.length()) {
                byte[] error = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchBucket</Code><Message>The specified bucket does not exist</Message></Error>".getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/xml");
                exchange.sendResponseHeaders(404, error.length);
                exchange.getResponseBody().write(error);
            } else {
                byte[] bytes = read(exchange.getRequestBody());
                synchronized (this) {
                    objects.put(path.substring(prefix.length()), bytes);
                }
                exchange.getResponseHeaders().set("ETag", "\"" + md5Hex(bytes) + "\"");
                exchange.sendResponseHeaders(200, -1);
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5Hex(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
