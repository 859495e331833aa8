/*
 * Holds the coordinates the contact screen shows and, as the map's ready callback, draws them. It
 * clears the map, adds one marker at that point with a title and snippet from string resources,
 * and moves the camera there.
 */
package rs.netset.authenticator.contact;

import android.app.Application;
import android.os.RemoteException;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import rs.netset.authenticator.R;
import rs.netset.authenticator.b.PinViewModel;

public class ContactMapViewModel extends PinViewModel implements OnMapReadyCallback {

    /**
     * Written by ContactFragment from dimension resources before the model is registered with the
     * map; both stay 0 until set.
     */
    float latitude;
    float longitude;

    public ContactMapViewModel(Application ctx) {
        super(ctx);
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        MapsInitializer.initialize(getApplication());
        try {
            // Clearing first keeps a repeated callback from stacking markers; remote failures are
            // rethrown unchecked as RuntimeRemoteException.
            googleMap.delegate.clear();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position = new LatLng(latitude, longitude);
        markerOptions.title = getApplication().getString(R.string.client_name);
        markerOptions.snippet = getApplication().getString(R.string.contact_address);
        googleMap.addMarker(markerOptions);

        CameraPosition.Builder positionBuilder = CameraPosition.builder();
        positionBuilder.target = new LatLng(latitude, longitude);
        // Zoom 15 with bearing 0 gives a north-up view centred on the marker.
        positionBuilder.zoom = 15.0F;
        positionBuilder.bearing = 0.0F;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(positionBuilder.build());
        try {
            // moveCamera jumps to the position without animation.
            googleMap.delegate.moveCamera(cameraUpdate.cameraPosition);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
