package com.google.android.gms.common.internal;

import android.content.Context;

/**
 * Stand-in for the Play services error texts.
 */
public final class d {

    public static String c(Context context, int status) {
        return "Play services are not available (" + status + ")";
    }

    public static String e(Context context, int status) {
        return "";
    }
}
