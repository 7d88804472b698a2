/*
 * Connects a web page's script to Firebase Analytics. The constructor gets the analytics instance
 * once, and logEvent is marked @JavascriptInterface so that a WebView can expose it. logEvent
 * copies the values of a JSON text into a Bundle and logs them as one event under the given name.
 */
package com.belnebex.star.tv;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class AnalyticsWebInterface {

    private static final String TAG = "AnalyticsWebInterface";
    private FirebaseAnalytics mAnalytics;

    public AnalyticsWebInterface(Context context) {
        mAnalytics = FirebaseAnalytics.getInstance(context);
    }

    // Called by the page's script: logs the event with the JSON object's string and number values.
    @JavascriptInterface
    public void logEvent(String name, String jsonParams) {
        Bundle bundle = new Bundle();
        try {
            // A null or malformed text throws here, so the loop is skipped and the event below is
            // still logged, with an empty Bundle.
            JSONObject json = new JSONObject(jsonParams);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.get(key);
                // Whole numbers become longs and other numbers become doubles:
                // {"level":3,"score":1.5} gives level=3L and score=1.5. Booleans, nested objects,
                // arrays and JSON null match no branch and are dropped.
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Integer || value instanceof Long) {
                    bundle.putLong(key, ((Number) value).longValue());
                } else if (value instanceof Number) {
                    bundle.putDouble(key, ((Number) value).doubleValue());
                }
            }
        } catch (JSONException e) {
            Log.w(TAG, "Failed to parse the event's parameters", e);
        }
        mAnalytics.logEvent(name, bundle);
    }
}
