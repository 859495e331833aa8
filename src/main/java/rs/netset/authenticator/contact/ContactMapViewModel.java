package rs.netset.authenticator.contact;

import android.app.Application;
import android.os.RemoteException;

import com.google.android.gms.maps.c;
import com.google.android.gms.maps.d;
import com.google.android.gms.maps.e;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import rs.netset.authenticator.R;
import rs.netset.authenticator.b.PinViewModel;

/**
 * Map-ready callback. It places one marker and moves the camera to the stored coordinates.
 */
public class ContactMapViewModel extends PinViewModel implements e {

    /**
     * Written by ContactFragment from dimension resources before this callback is registered. They
     * are held as float, so resource precision beyond float is lost.
     */
    float latitude;
    float longitude;

    public ContactMapViewModel(Application ctx) {
        super(ctx);
    }

    @Override
    public final void a(c googleMap) {
        d.a(getApplication());
        try {
            googleMap.a.a();
        } catch (RemoteException e2) {
            // The RemoteException is rethrown unchecked, so it propagates out of the callback
            // instead of being swallowed.
            throw new com.google.android.gms.maps.model.e(e2);
        }

        com.google.android.gms.maps.model.d markerOptions = new com.google.android.gms.maps.model.d();
        // Marker at the stored point, labelled with the client name and contact address strings.
        markerOptions.a = new LatLng(latitude, longitude);
        markerOptions.b = getApplication().getString(R.string.client_name);
        markerOptions.c_3 = getApplication().getString(R.string.contact_address);
        googleMap.a(markerOptions);

        CameraPosition.a_2 positionBuilder = CameraPosition.a();
        // The camera centres on the same point as the marker, so the pin starts in view.
        positionBuilder.a = new LatLng(latitude, longitude);
        positionBuilder.b = 15.0F;
        positionBuilder.d = 0.0F;
        com.google.android.gms.maps.a_2 cameraUpdate = com.google.android.gms.maps.b_2.a(positionBuilder.a());
        try {
            googleMap.a.a(cameraUpdate.a);
        } catch (RemoteException e2) {
            throw new com.google.android.gms.maps.model.e(e2);
        }
    }
}
