package com.google.android.gms.common;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Play services availability check. Play services are not part of this build;
 * the stand-in map needs none, so it reports them available and offers no resolution.
 */
public final class d {

    private static final d INSTANCE = new d();

    public static d a() {
        return INSTANCE;
    }

    public int a(Context context) {
        return 0;
    }

    public Intent a(Context context, int status, String tag) {
        return null;
    }
}
