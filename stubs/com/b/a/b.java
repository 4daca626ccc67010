package com.b.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the obfuscated third-party analytics SDK (pause, resume and event reports).
 * It sends nothing: each call is logged and kept in {@link #events} in call order.
 */
public final class b {

    private static final String TAG = "Stats";

    // Recorded calls: "pause:<context>", "resume:<context>" or "event:<id>:<label>".
    public static final List<String> events = new ArrayList<String>();

    private b() {
    }

    // onPause of the given screen
    public static void a(Context context) {
        record("pause:" + context.getClass().getSimpleName());
    }

    // onResume of the given screen
    public static void b(Context context) {
        record("resume:" + context.getClass().getSimpleName());
    }

    // a counted event with its readable label
    public static void a(Context context, String eventId, String label) {
        record("event:" + eventId + ":" + label);
    }

    private static void record(String entry) {
        synchronized (events) {
            events.add(entry);
        }
        Log.i(TAG, entry);
    }
}
