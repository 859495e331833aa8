package com.google.android.gms.maps.model;

/**
 * Stand-in for marker options: position, title and snippet.
 */
public final class MarkerOptions {
    public LatLng position;
    public String title;
    public String snippet;
}
