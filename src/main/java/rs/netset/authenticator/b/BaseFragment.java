/*
 * Gives every screen fragment a common base: on attach it captures the hosting MainActivity and a
 * fresh AuthPreferences, and the helpers then act through that activity's fragment manager,
 * drawer, action bar, dialog list and logout menu item. Subclasses supply their view through the
 * two-argument onCreateView. They may use the helpers only after onAttach has run, since both
 * fields are null before it. The isPaused flag is shared by the lifecycle callbacks and
 * setDialogShown, so either a pause or an open tracked dialog marks the screen as paused.
 */
package rs.netset.authenticator.b;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import java.util.Objects;

import rs.netset.authenticator.MainActivity;
import rs.netset.authenticator.R;
import rs.netset.authenticator.register.RegisterFragment;
import rs.netset.authenticator.security.AuthPreferences;

/**
 * Base of every screen. It keeps the activity and the preferences, and offers the navigation,
 * toolbar, dialog and message helpers the screens share.
 */
public abstract class BaseFragment extends Fragment {

    protected MainActivity mainActivity;
    protected AuthPreferences preferences;

    // Set while the screen is paused or covered by one of its dialogs; periodic updates skip then
    protected boolean isPaused;

    /**
     * Subclasses build their view here; the final override below forwards to it and drops
     * savedInstanceState, so screens never receive it.
     */
    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the fragment is hosted by any other activity,
        // since every helper depends on MainActivity's members.
        mainActivity = (MainActivity) context;
        preferences = new AuthPreferences(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    public void onPause() {
        isPaused = true;
        super.onPause();
    }

    // Shows the fragment in place of the current one, with an empty back stack
    protected final void replaceFragment(Fragment fragment) {
        mainActivity.showFragment(fragment);
    }

    // Shows a drawer screen over the main one; Back returns to it
    protected final void addFragment(Fragment fragment) {
        // Unlike replaceFragment, the transaction is put on the back stack, so popping it restores
        // the previous screen in the container.
        mainActivity.fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    protected final void setToolbarTitle(int titleId) {
        // Throws NullPointerException when the activity has no action bar, rather than silently
        // skipping the title.
        Objects.requireNonNull(mainActivity.getSupportActionBar()).setTitle(titleId);
    }

    // Screens other than the main one have no drawer menu
    protected final void setupViews() {
        mainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    // Tracks the dialog so that a session expiry dismisses it
    protected final void setDialogShown(boolean shown, Dialog dialog) {
        // The flag follows the dialog: showing it pauses periodic updates and hiding it resumes
        // them, while the activity's list gains or loses the dialog to match.
        isPaused = shown;
        if (shown)
            mainActivity.addDialog(dialog);
        else
            mainActivity.removeDialog(dialog);
    }

    protected final void showMessage(boolean success, String message) {
        // Success messages show for the short duration, failures for the long one.
        Toast.makeText(requireContext(), message, success ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    protected final void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getView();
        // Hiding needs a window token, so nothing happens before the view exists or after it is
        // gone.
        if (imm != null && view != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected final String formatString(int attemptsLeft) {
        // Inserts the remaining attempts into the wrong-PIN message resource.
        return getString(R.string.message_wrong_pin, attemptsLeft);
    }

    // After the last wrong PIN the data is gone: registration starts again with the data-lost notice
    protected final void showLockedState() {
        Bundle arguments = new Bundle();
        arguments.putBoolean("application_locked", true);
        RegisterFragment registerFragment = new RegisterFragment();
        registerFragment.setArguments(arguments);
        replaceFragment(registerFragment);
    }

    // Logging out makes sense only when a PIN protects the application
    protected final void refreshState() {
        // Call after is_pin_skipped changes so the drawer's logout item follows it.
        mainActivity.logoutMenuItem.setVisible(!preferences.getBoolean("is_pin_skipped"));
    }
}
