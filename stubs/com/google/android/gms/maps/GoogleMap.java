package com.google.android.gms.maps;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for the map: keeps the markers and the camera position it is given and shows them as
 * text in its MapView.
 */
public final class GoogleMap {

    public final Delegate delegate = new Delegate();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraPosition camera;
    private final TextView view;

    GoogleMap(TextView view) {
        this.view = view;
    }

    /**
     * Returns nothing here, while the library returns the added Marker.
     */
    public void addMarker(MarkerOptions markerOptions) {
        markers.add(markerOptions);
        show();
    }

    private void show() {
        StringBuilder text = new StringBuilder();
        for (MarkerOptions marker : markers)
            text.append(String.format(Locale.ROOT, "%s\n%s\n%.4f, %.4f\n", marker.title, marker.snippet, marker.position.latitude, marker.position.longitude));
        if (camera != null)
            text.append(String.format(Locale.ROOT, "camera %.4f, %.4f zoom %.1f", camera.target.latitude, camera.target.longitude, camera.zoom));
        view.setText(text.toString().trim());
    }

    public final class Delegate {

        public void clear() throws android.os.RemoteException {
            markers.clear();
            show();
        }

        public void moveCamera(CameraPosition position) throws android.os.RemoteException {
            camera = position;
            show();
        }
    }
}
