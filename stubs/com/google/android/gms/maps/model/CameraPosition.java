package com.google.android.gms.maps.model;

/**
 * Stand-in for a camera position: target, zoom and bearing.
 */
public final class CameraPosition {
    public final LatLng a;
    public final float b;
    public final float d;

    private CameraPosition(LatLng a, float b, float d) {
        this.a = a;
        this.b = b;
        this.d = d;
    }

    public static a_2 a() {
        return new a_2();
    }

    public static final class a_2 {
        public LatLng a;
        public float b;
        public float d;

        public CameraPosition a() {
            return new CameraPosition(a, b, d);
        }
    }
}
