/*
 * Stand-in for Google Play services App Indexing, which is not served here. It sends nothing: start
 * and end only log the action that would be reported.
 */
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndex {

    public static final Object API = new Object();

    public static class AppIndexApi {

        /**
         * Only logs; the real API reports the action and returns a PendingResult.
         */
        public static void start(GoogleApiClient client, Action action) {
            Log.i("AppIndex", "start " + action);
        }

        public static void end(GoogleApiClient client, Action action) {
            Log.i("AppIndex", "end " + action);
        }
    }
}
