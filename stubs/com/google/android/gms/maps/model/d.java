package com.google.android.gms.maps.model;

/**
 * Stand-in for marker options: position, title and snippet.
 */
public final class d {
    public LatLng a;
    public String b;
    public String c_3;
}
