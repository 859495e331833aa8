package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for the camera update factory.
 */
public final class b_2 {

    public static a_2 a(CameraPosition position) {
        return new a_2(position);
    }
}
