package com.google.android.gms.maps;

import android.content.Context;

/**
 * Stand-in for the maps initializer; the stand-in map needs no set-up.
 */
public final class MapsInitializer {

    /**
     * Empty here, whereas the library prepares CameraUpdateFactory and the other map factories for
     * use.
     */
    public static void initialize(Context context) {
    }
}
