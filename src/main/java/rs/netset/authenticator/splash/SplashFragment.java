/*
 * Fades the splash image in and, after 700 ms, replaces itself with the register, main or login
 * screen chosen from stored flags. Preferences are created in onCreateView, before onViewCreated
 * schedules the delayed switch, so they exist when it runs.
 */
package rs.netset.authenticator.splash;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rs.netset.authenticator.MainFragment;
import rs.netset.authenticator.R;
import rs.netset.authenticator.b.BaseFragment;
import rs.netset.authenticator.login.LoginFragment;
import rs.netset.authenticator.register.RegisterFragment;
import rs.netset.authenticator.security.AuthPreferences;

public class SplashFragment extends BaseFragment {
    @BindView(R.id.splash_image) ImageView splash;
    private AuthPreferences prefs;

    /**
     * Neither registered nor skipped leads to RegisterFragment, skipped leads to MainFragment even
     * when registered, and registered but not skipped leads to LoginFragment. If replaceFragment
     * throws IllegalStateException, the activity is finished only while this fragment is still
     * attached.
     */
    private void showNextScreen() {
        if (!prefs.getBoolean("is_registered") && !prefs.getBoolean("is_pin_skipped")) {
            try {
                replaceFragment(new RegisterFragment());
            } catch (IllegalStateException e) {
                if(isAdded()) {
                    requireActivity().finish();
                }
            }
        }else if (prefs.getBoolean("is_pin_skipped")) {
            try {
                replaceFragment(new MainFragment());
            } catch (IllegalStateException e) {
                if(isAdded()) {
                    requireActivity().finish();
                }
            }
        } else {
            try {
                replaceFragment(new LoginFragment());
            } catch (IllegalStateException e) {
                if(isAdded()) {
                    requireActivity().finish();
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        prefs = new AuthPreferences(requireActivity());
        return view;
    }

    @Override
    public final void onViewCreated(@androidx.annotation.NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final AnimationSet as = new AnimationSet(true);
        final Animation fadein = new AlphaAnimation(0f, 1.0f);
        // 700 ms from fully transparent to opaque, speeding up as it goes.
        fadein.setDuration(700);
        fadein.setInterpolator(new AccelerateInterpolator());
        fadein.setStartOffset(0);
        as.addAnimation(fadein);
        splash.startAnimation(as);
        // The delay equals the fade duration, so navigation starts as the fade ends; the
        // no-argument Handler posts to the current thread's looper.
        new Handler().postDelayed(this::showNextScreen, 700);
    }
}
