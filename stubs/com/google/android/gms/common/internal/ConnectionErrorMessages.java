package com.google.android.gms.common.internal;

import android.content.Context;

/**
 * Stand-in for the Play services error texts.
 */
public final class ConnectionErrorMessages {

    public static String getErrorMessage(Context context, int status) {
        return "Play services are not available (" + status + ")";
    }

    public static String getErrorDialogButtonMessage(Context context, int status) {
        // Empty here; the library returns a localized button label.
        return "";
    }
}
