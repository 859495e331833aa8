package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for the camera update factory.
 */
public final class CameraUpdateFactory {

    /**
     * Works without set-up here, while the library throws until the maps are initialized.
     */
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
