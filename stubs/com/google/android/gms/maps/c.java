package com.google.android.gms.maps;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.d;

/**
 * Stand-in for the map: keeps the markers and the camera position it is given and shows them as
 * text in its MapView.
 */
public final class c {

    public final Delegate a = new Delegate();
    private final List<d> markers = new ArrayList<>();
    private CameraPosition camera;
    private final TextView view;

    c(TextView view) {
        this.view = view;
    }

    public void a(d markerOptions) {
        markers.add(markerOptions);
        show();
    }

    private void show() {
        StringBuilder text = new StringBuilder();
        for (d marker : markers)
            text.append(String.format(Locale.ROOT, "%s\n%s\n%.4f, %.4f\n", marker.b, marker.c_3, marker.a.a, marker.a.b));
        if (camera != null)
            text.append(String.format(Locale.ROOT, "camera %.4f, %.4f zoom %.1f", camera.a.a, camera.a.b, camera.b));
        view.setText(text.toString().trim());
    }

    public final class Delegate {

        // Clears the map
        public void a() throws android.os.RemoteException {
            markers.clear();
            show();
        }

        // Moves the camera
        public void a(CameraPosition position) throws android.os.RemoteException {
            camera = position;
            show();
        }
    }
}
