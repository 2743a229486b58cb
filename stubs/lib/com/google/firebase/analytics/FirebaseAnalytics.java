// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase is not served and has
// no backend here): events are written to the log instead of being sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Logs the event name with its parameters, e.g. "select_content {item_id=3, item_name=style}".
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder(name).append(" {");
        if (params != null) {
            String separator = "";
            for (String key : params.keySet()) {
                text.append(separator).append(key).append('=').append(params.get(key));
                separator = ", ";
            }
        }
        Log.i(TAG, text.append('}').toString());
    }
}
