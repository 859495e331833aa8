package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Stand-in for the crash-reporting service's start call. The service is not part of this build:
 * nothing is collected or reported.
 */
public final class Fabric {

    /**
     * Empty here; the library starts the given kits, such as Crashlytics, for the app.
     */
    public static void with(Context context, Crashlytics kit) {
    }
}
