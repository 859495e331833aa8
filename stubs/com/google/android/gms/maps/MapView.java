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

    public final b_2 a = new b_2();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates the map and hands it to the callbacks registered before it existed.
     */
    public final class b_2 {
        public Delegate a;
        public final List<e> d_4 = new ArrayList<>();

        public void a() {
            if (a == null) {
                TextView text = new TextView(getContext());
                addView(text);
                a = new Delegate(new c(text));
            }
        }

        public void b() {
            if (a != null) {
                for (e callback : d_4)
                    a.a(callback);
                d_4.clear();
            }
        }
    }

    public static final class Delegate {
        private final c map;

        Delegate(c map) {
            this.map = map;
        }

        public void a(e callback) {
            callback.a(map);
        }
    }
}
