/*
 * Builds the contact screen: it inflates the layout, binds the map view and copies the coordinates
 * from dimension resources into a ContactMapViewModel before the map is asked for. It then creates
 * the map delegate under a relaxed StrictMode policy. When no delegate results, it shows the
 * Google Play services error message, plus a resolve button if a resolution exists. Finally it
 * hands the view model to the map as its ready callback. The action bar is shown while the
 * fragment is resumed and hidden when it pauses.
 */
package rs.netset.authenticator.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.ResolutionClickListener;
import com.google.android.gms.maps.MapView;

import java.util.Objects;

import rs.netset.authenticator.R;
import rs.netset.authenticator.b.BaseFragment;

public class ContactFragment extends BaseFragment {

    /**
     * Set by ContactFragment_ViewBinding during ButterKnife.bind, and reset to null by its unbind.
     */
    @BindView(R.id.map)MapView mMapView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_contact, container, false);
        // Binding has to happen before mMapView is read below; an unbound field stays null and the
        // whole map block is skipped.
        ButterKnife.bind(this, rootView);

        ContactMapViewModel model = ViewModelProviders.of(this).get(ContactMapViewModel.class);
        setupViews();
        setToolbarTitle(R.string.contact_title);

        // One TypedValue is reused for both reads: each getValue call overwrites it, so each float
        // is copied out right after its read. The coordinates must be set before the model is
        // registered as the map callback, because onMapReady places the marker from them.
        TypedValue value = new TypedValue();
        model.getApplication().getResources().getValue(R.dimen.latitude, value, true);
        model.latitude = value.getFloat();
        model.getApplication().getResources().getValue(R.dimen.longitude, value, true);
        model.longitude = value.getFloat();
        if (mMapView != null) {
            // Map initialization may touch the disk, so it runs with a permissive thread policy
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
            try {
                mMapView.delegateHelper.createDelegate();
                if (mMapView.delegateHelper.delegate == null) {
                    // No map delegate: show the Play services error and, if possible, a button to resolve it
                    GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
                    Context context = mMapView.getContext();
                    int status = availability.isGooglePlayServicesAvailable(context);
                    String message = com.google.android.gms.common.internal.ConnectionErrorMessages.getErrorMessage(context, status);
                    String buttonText = com.google.android.gms.common.internal.ConnectionErrorMessages.getErrorDialogButtonMessage(context, status);
                    LinearLayout layout = new LinearLayout(mMapView.getContext());
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mMapView.addView(layout);
                    TextView messageView = new TextView(mMapView.getContext());
                    messageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    messageView.setText(message);
                    layout.addView(messageView);
                    // A null intent means the error has no resolution, so only the message is
                    // shown.
                    Intent intent = availability.getErrorResolutionIntent(context, status, null);
                    if (intent != null) {
                        Button button = new Button(context);
                        button.setId(android.R.id.button1);
                        button.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        button.setText(buttonText);
                        layout.addView(button);
                        button.setOnClickListener(new ResolutionClickListener(context, intent));
                    }
                }
            } finally {
                // Restored in finally so the original policy returns even when delegate creation
                // throws.
                StrictMode.setThreadPolicy(threadPolicy);
            }
            mMapView.delegateHelper.deliverPendingCallbacks();
            // Registering the callback off the main thread throws IllegalStateException; by then
            // the thread policy is already restored.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw new IllegalStateException("getMapAsync() must be called on the main thread");
            }
            MapView.DelegateHelper delegateHelper = mMapView.delegateHelper;
            // When a delegate exists, the model goes straight to getMapAsync, so its onMapReady
            // later draws the marker and camera.
            if (delegateHelper.delegate != null) {
                delegateHelper.delegate.getMapAsync(model);
            } else {
                // Delegate not created yet: the callback waits until it is
                delegateHelper.pendingCallbacks.add(model);
            }
        }
        return rootView;
    }

    @Override
    public final void onResume() {
        // requireNonNull throws NullPointerException when the activity has no support action bar,
        // and super.onResume() is then never reached.
        Objects.requireNonNull(mainActivity.getSupportActionBar()).show();
        super.onResume();
    }

    @Override
    public final void onPause() {
        // Same rule as onResume(): a null result throws before super.onPause() runs.
        Objects.requireNonNull(mainActivity.getSupportActionBar()).hide();
        super.onPause();
    }
}
