package com.google.android.gms.maps.model;

/**
 * Stand-in for a camera position: target, zoom and bearing.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float bearing;

    private CameraPosition(LatLng target, float zoom, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fields are set directly here; the library's builder uses chained setters and also carries
     * tilt.
     */
    public static final class Builder {
        public LatLng target;
        public float zoom;
        public float bearing;

        public CameraPosition build() {
            return new CameraPosition(target, zoom, bearing);
        }
    }
}
