package a.a.a.a;

import android.content.Context;

/**
 * Stand-in for the crash-reporting service's start call. The service is not part of this build:
 * nothing is collected or reported.
 */
public final class c {

    public static void a(Context context, com.crashlytics.android.a_2 kit) {
    }
}
