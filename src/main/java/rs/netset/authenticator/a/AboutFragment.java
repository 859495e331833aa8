/*
 * Shows the about screen under its own toolbar title, and keeps the support action bar visible
 * only while the fragment is resumed.
 */
package rs.netset.authenticator.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

import rs.netset.authenticator.R;
import rs.netset.authenticator.b.BaseFragment;

public final class AboutFragment extends BaseFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        setToolbarTitle(R.string.about_title);
        setupViews();
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public final void onResume() {
        // requireNonNull throws if the hosting activity has no support action bar; onPause hides
        // it again when the fragment leaves.
        Objects.requireNonNull(mainActivity.getSupportActionBar()).show();
        super.onResume();
    }

    @Override
    public final void onPause() {
        Objects.requireNonNull(mainActivity.getSupportActionBar()).hide();
        super.onPause();
    }
}
