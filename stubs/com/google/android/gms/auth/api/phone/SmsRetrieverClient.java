// A plain stand-in for Google Play services' SmsRetrieverClient: starts waiting for one SMS for the
// app; the host (a run or a test) plays the phone receiving it with receiveSms.
package com.google.android.gms.auth.api.phone;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {
    /** The app waiting for an SMS (its application context), or null when none is. */
    private static Context waiting;

    private final Context context;

    SmsRetrieverClient(Context context) {
        this.context = context;
    }

    /** Always succeeds: from now on the next SMS is handed to the app. */
    public Task<Void> startSmsRetriever() {
        // Never times out; the real wait ends after five minutes with TIMEOUT.
        waiting = context.getApplicationContext();
        return Tasks.forResult(null);
    }

    /**
     * Host side: the phone receiving an SMS with this text. When the app has started the
     * retriever, the SMS is broadcast to it with SMS_RETRIEVED_ACTION and a SUCCESS status, and
     * the app waits for no more; otherwise nothing happens. Returns whether it was broadcast.
     */
    public static boolean receiveSms(String message) {
        if (waiting == null) {
            return false;
        }
        Intent intent = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        intent.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        intent.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        Context app = waiting;
        waiting = null;
        app.sendBroadcast(intent);
        return true;
    }
}
