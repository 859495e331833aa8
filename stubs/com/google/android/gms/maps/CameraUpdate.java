package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for a camera update: the position to move to.
 */
public final class CameraUpdate {
    /**
     * Public here; the library's CameraUpdate exposes no fields.
     */
    public final CameraPosition cameraPosition;

    CameraUpdate(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }
}
