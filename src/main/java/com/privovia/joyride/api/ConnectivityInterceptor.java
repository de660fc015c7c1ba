package com.privovia.joyride.api;

import android.content.Context;

import com.privovia.joyride.utils.NetworkInfoUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * OkHttp interceptor that fails a request at once with NoConnectivityException when the device has
 * no network, so ToastUtil can show the internet message.
 */
public class ConnectivityInterceptor implements Interceptor {

    private final Context context;

    public ConnectivityInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Checked on every request, before any network work, so an offline call fails at once with
        // its own exception type.
        if (!NetworkInfoUtil.getNetworkInfo(context)) {
            throw new NoConnectivityException();
        }
        return chain.proceed(chain.request());
    }

    /**
     * An IOException because intercept may throw only IOException; OkHttp then reports it as the
     * call's failure.
     */
    public static class NoConnectivityException extends IOException {
    }
}
