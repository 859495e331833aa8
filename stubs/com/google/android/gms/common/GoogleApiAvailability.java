package com.google.android.gms.common;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Play services availability check. Play services are not part of this build;
 * the stand-in map needs none, so it reports them available and offers no resolution.
 */
public final class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Returns 0, the library's success code, on every device, while the library inspects the
     * installed Play services.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    public Intent getErrorResolutionIntent(Context context, int status, String tag) {
        return null;
    }
}
