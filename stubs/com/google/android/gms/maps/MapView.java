package com.google.android.gms.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maps library's view. The map renderer is not part of this build: the map
 * shows its markers and camera position as plain text.
 */
public class MapView extends FrameLayout {

    public final DelegateHelper delegateHelper = new DelegateHelper();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates the map and hands it to the callbacks registered before it existed.
     */
    public final class DelegateHelper {
        public Delegate delegate;
        public final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();

        public void createDelegate() {
            if (delegate == null) {
                TextView text = new TextView(getContext());
                addView(text);
                delegate = new Delegate(new GoogleMap(text));
            }
        }

        public void deliverPendingCallbacks() {
            if (delegate != null) {
                for (OnMapReadyCallback callback : pendingCallbacks)
                    delegate.getMapAsync(callback);
                pendingCallbacks.clear();
            }
        }
    }

    public static final class Delegate {
        private final GoogleMap map;

        Delegate(GoogleMap map) {
            this.map = map;
        }

        /**
         * Calls back at once on the caller's thread, while the library delivers onMapReady later
         * on the main thread.
         */
        public void getMapAsync(OnMapReadyCallback callback) {
            callback.onMapReady(map);
        }
    }
}
