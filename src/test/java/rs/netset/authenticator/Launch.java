/*
 * Smoke-runs the app: builds and resumes MainActivity, advances the main looper 3 s, then prints
 * the class of the fragment in the container and walks its view tree. print visits views
 * depth-first in child order and skips any view that is not VISIBLE, together with its whole
 * subtree. For each text view it prints the text, or the hint in brackets when the text is empty.
 */
package rs.netset.authenticator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, lets the splash pass and prints the texts of
 * the screen that shows. Run with: mvn -B -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("Screen shown: " + activity.fragmentManager.findFragmentById(R.id.fragment_container).getClass().getSimpleName());
        print(activity.findViewById(R.id.fragment_container));
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.length() > 0)
                System.out.println(text.getText());
            else if (text.getHint() != null)
                System.out.println("[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
