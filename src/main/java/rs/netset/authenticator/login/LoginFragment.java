/*
 * Shows the PIN unlock screen and handles its controls. onAttach marks the session as logged in
 * and onDestroy clears that flag. onCreateView inflates and binds the layout, then does one of two
 * things. If the wrong_pins_warning preference is set, it shows the controls at once and opens the
 * last-try dialog; otherwise it slides the logo up and then fades in the PIN controls. Unlock
 * clicks, the keyboard Done action and the eye icon arrive through the bound listeners, and each
 * attempt's status string from LoginViewModel.checkPin picks the message or the navigation. The
 * dialog and the fragment layout share the same bound fields, so binding either one redirects
 * them.
 */
package rs.netset.authenticator.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.Optional;

import java.util.Objects;

import rs.netset.authenticator.MainFragment;
import rs.netset.authenticator.R;
import rs.netset.authenticator.b.BaseFragment;
import rs.netset.authenticator.security.AuthPreferences;

public class LoginFragment extends BaseFragment {

    private LoginViewModel viewModel;
    @BindView(R.id.buttonUnlock)
    Button buttonUnlock;
    @BindView(R.id.editTextPin)
    EditText editTextPin;
    @BindView(R.id.textViewErrorMessage)
    TextView textViewErrorMessage;
    @BindView(R.id.btn_warning_dialog_close)
    Button btn_warning_dialog_close;
    @BindView(R.id.login_logo)
    ImageView login_logo;
    @BindView(R.id.imgViewPinVisibility)
    ImageView imgViewPinVisibility;
    /**
     * The inflated fragment layout, kept so closeWarningDialog can point the bound fields back at
     * it after the dialog has taken them over.
     */
    private View view;
    /**
     * The most recent last-try dialog; each showLastTryDialog call replaces it with a new one.
     */
    private Dialog dialog;
    /**
     * Created in onAttach, which Android runs before onCreateView, so onCreateView and every later
     * handler can read it.
     */
    private AuthPreferences preferences;
    /**
     * Masking state for the eye toggle; false means the next viewPassword click reveals the PIN.
     */
    private boolean passwordVisible = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_login, container, false);

        ButterKnife.bind(this, view);

        setupViews();

        // ViewModelProviders scopes the view model to this fragment, so the same instance is
        // returned while the fragment lives.
        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);

        AnimationSet fadeInAnimation = LoginViewModel.createFadeInAnimation();

        // With the warning set, the controls skip the fade and are made fully opaque at once, so
        // they are usable behind the dialog.
        if (preferences.getBoolean("wrong_pins_warning")) {
            if (buttonUnlock != null && editTextPin != null && imgViewPinVisibility != null) {
                buttonUnlock.setAlpha(1);
                editTextPin.setAlpha(1);
                imgViewPinVisibility.setVisibility(View.VISIBLE);
            }
            showLastTryDialog();
        } else {
            if (login_logo != null) {
                Animation animSlideUp = AnimationUtils.loadAnimation(requireContext(),
                        R.anim.slide_up);
                login_logo.startAnimation(animSlideUp);

                animSlideUp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The controls drop to transparent and fade to full opacity over 800 ms
                        // only after the logo has finished sliding; a missing view skips the whole
                        // fade.
                        if (buttonUnlock != null && editTextPin != null && imgViewPinVisibility != null) {
                            buttonUnlock.setAlpha(0);
                            editTextPin.setAlpha(0);
                            imgViewPinVisibility.setVisibility(View.VISIBLE);
                            buttonUnlock.animate().alpha(1).setDuration(800).start();
                            editTextPin.animate().alpha(1).setDuration(800).start();
                            imgViewPinVisibility.startAnimation(fadeInAnimation);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        }

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with onAttach, so the logged-in flag is true only between attach and destroy of
        // this fragment.
        preferences.putBoolean("is_logged_in", false);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        preferences = new AuthPreferences(requireContext());
        preferences.putBoolean("is_logged_in", true);
    }

    @OnClick(R.id.btn_warning_dialog_close)
    @Optional
    void closeWarningDialog() {
        // The dialog is set by showLastTryDialog, the only place this fragment binds to the
        // dialog; it must have run before this handler fires.
        dialog.cancel();
        // Bind the views back to the fragment layout after the dialog was bound
        ButterKnife.bind(this, view);
        // Only after rebinding does buttonUnlock refer to the fragment's own button again.
        Objects.requireNonNull(buttonUnlock).setAlpha(1);
    }

    @OnClick(R.id.buttonUnlock)
    @Optional
    void onClickButtonUnlock() {
        if (editTextPin != null) {
            // The PIN is trimmed before checking, so surrounding spaces never count; checkPin
            // answers with a status string rather than a boolean.
            String result = viewModel.checkPin(editTextPin.getText().toString().trim());
            // The field is cleared and the keyboard dismissed before the result is handled, so
            // every outcome, including a wrong PIN, leaves an empty field.
            editTextPin.setText("");
            dismissKeyboard();

            switch (result) {
                case "success":
                    replaceFragment(new MainFragment());
                    Objects.requireNonNull(textViewErrorMessage).setText("");
                    break;
                case "application_locked":
                    Objects.requireNonNull(textViewErrorMessage).setText("");
                    showLockedState();
                    break;
                case "notify_login_pin_empty":
                    Objects.requireNonNull(textViewErrorMessage).setText(R.string.message_pin_empty);
                    break;
                case "notify_an_error_occurred":
                    Objects.requireNonNull(textViewErrorMessage).setText(R.string.message_an_error_occurred);
                    break;
                case "notify_wrong_pin":
                    // Remaining attempts are 3 minus the stored wrong_pins count; for example,
                    // with wrong_pins at 1 the message is formatted from 2.
                    String reduceAttempt = formatString(3 - preferences.getInt("wrong_pins"));
                    Objects.requireNonNull(textViewErrorMessage).setText(reduceAttempt);
                    break;
                // Any status not listed above is shown as the message text unchanged.
                default:
                    Objects.requireNonNull(textViewErrorMessage).setText(result);
                    break;
            }

            // Checked after every attempt, so the attempt that sets the warning flag opens the
            // last-try dialog at once.
            if (preferences.getBoolean("wrong_pins_warning"))
                showLastTryDialog();
        }
    }

    @OnEditorAction(R.id.editTextPin)
    @Optional
    void onDoneActionPin(TextView v, int actionId, KeyEvent event) {
        // Only the Done action submits; every other editor action is ignored here.
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                Objects.requireNonNull(buttonUnlock).performClick();
                break;
        }
    }

    @OnClick(R.id.imgViewPinVisibility)
    @Optional
    void viewPassword() {
        if (editTextPin != null) {
            // A null transformation shows the PIN as plain text, and the icon switches to
            // password_hidden; masking again restores password_visible.
            if (passwordVisible) {
                editTextPin.setTransformationMethod(new PasswordTransformationMethod());
                Objects.requireNonNull(imgViewPinVisibility).setImageDrawable(requireContext().getResources().getDrawable(R.drawable.password_visible));
                passwordVisible = false;
            } else {
                editTextPin.setTransformationMethod(null);
                passwordVisible = true;
                Objects.requireNonNull(imgViewPinVisibility).setImageDrawable(requireContext().getResources().getDrawable(R.drawable.password_hidden));
            }

            // Puts the cursor back at the end of the entered PIN after the transformation change.
            editTextPin.setSelection(editTextPin.getText().length());
        }
    }

    private void showLastTryDialog() {
        // Not cancelable, so back or an outside tap cannot dismiss it, only the close button; the
        // transparent window background leaves only the layout's own drawing visible.
        dialog = new Dialog(Objects.requireNonNull(getActivity()));
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_login_last_try);

        // Binding to the dialog hooks up the close button but also reassigns every bound field
        // from the dialog's views, which closeWarningDialog later undoes.
        ButterKnife.bind(this, dialog);

        dialog.show();
    }
}
