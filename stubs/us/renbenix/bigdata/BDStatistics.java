package us.renbenix.bigdata;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK (the real SDK is not available): records the calls in
 * {@link #events} and logs them; nothing is sent anywhere.
 */
public final class BDStatistics {

    private static final String TAG = "BDStatistics";

    // Recorded calls: "init:<info>", "event:<id>" or "destroy".
    public static final List<String> events = new ArrayList<String>();

    private BDStatistics() {
    }

    public static void init(Context context, BDLocalInfo info) {
        record("init:" + info);
    }

    public static void onEventNoKey(Context context, String eventId) {
        record("event:" + eventId);
    }

    public static void onDestroy(Context context) {
        record("destroy");
    }

    private static void record(String entry) {
        synchronized (events) {
            events.add(entry);
        }
        Log.i(TAG, entry);
    }
}
