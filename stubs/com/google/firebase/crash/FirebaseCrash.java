/*
 * Stand-in for the Firebase crash-reporting service, which isn't served here: it only logs what
 * the app reports.
 */
package com.google.firebase.crash;

import android.util.Log;

public final class FirebaseCrash {

    private FirebaseCrash() {}

    public static void report(Throwable throwable) {
        Log.e("FirebaseCrash", "reported", throwable);
    }
}
