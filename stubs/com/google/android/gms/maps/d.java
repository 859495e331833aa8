package com.google.android.gms.maps;

import android.content.Context;

/**
 * Stand-in for the maps initializer; the stand-in map needs no set-up.
 */
public final class d {

    public static void a(Context context) {
    }
}
