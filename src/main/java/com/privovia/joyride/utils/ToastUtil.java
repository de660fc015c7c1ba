package com.privovia.joyride.utils;

import android.content.Context;
import android.util.Log;

import com.privovia.joyride.R;
import com.privovia.joyride.api.ConnectivityInterceptor;
import com.privovia.joyride.api.Foreground;
import com.privovia.joyride.ui.dialog.AlertDailog;

import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

public class ToastUtil {
    /**
     * One dialog is shared by every method, so a new message closes the current one.
     */
    private static AlertDailog alertDailog;


    /**
     * Display the endpoint error message on alert dialog when we could not get response for our requested http request
     *
     * @param context the current context
     */
    public static void endpointError(Context context) {
        // Skips the dialog while the app is backgrounded.
        if (Foreground.get().isBackground()) return;
        // Show failures such as an invalid window are swallowed and printed.
        try { if (alertDailog != null && alertDailog.isShowing()) alertDailog.dismiss();
            alertDailog = new AlertDailog(context);
            alertDailog.setStringMessage(context.getString(R.string.endpoint_error));
            alertDailog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Display the internet error message on alert dialog when internet is not connected
     *
     * @param context the current context
     */
    public static void endInternetError(Context context) {
        if (Foreground.get().isBackground()) return;
        try{
            if (alertDailog != null && alertDailog.isShowing()) alertDailog.dismiss();
            alertDailog = new AlertDailog(context);
            alertDailog.setStringMessage(context.getString(R.string.please_check_your_internet_connection_or_try_again_later));
            alertDailog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Display the received message on alert dialog
     *
     * @param context the current context
     */
    public static void message(Context context,String message) {
        if (Foreground.get().isBackground()) return;
        try {
            if (alertDailog != null && alertDailog.isShowing()) alertDailog.dismiss();
            alertDailog = new AlertDailog(context);
            alertDailog.setStringMessage(message);
            alertDailog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handle the http request error using throwable object
     *
     * @param context the current context
     * @param error the current throwable
     */
    public static void onFailure(Context context, Throwable error) {
        try {
            // Offline, DNS and TLS errors all show the same connectivity message.
            if (error instanceof ConnectivityInterceptor.NoConnectivityException
                    || error instanceof UnknownHostException
                    || error instanceof SSLException) {

                endInternetError(context);
            }   else if (error instanceof HttpException) {
                // The server's "message" field is shown; a null error body falls into
                // getErrorMessage's catch.
                message(context,getErrorMessage(((HttpException) error).response().errorBody()));
            } else {
                endpointError(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception",""+e.getMessage());
        }
    }

    /**
     * extract the response message from the Response body
     *
     * @param body Response body received from Response object
     * @return Returns the response message received from the server
     */
    private static String getErrorMessage(ResponseBody body) {
        String message;
        try {
            // The body can only be read once.
            JSONObject jObjError = new JSONObject(body.string());
            message = jObjError.getString("message");
        } catch (Exception e) {
            // On failure the exception text is shown instead, which may be null.
            message = e.getMessage();
        }
        return message;
    }
}
