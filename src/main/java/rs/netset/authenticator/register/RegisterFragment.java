/*
 * Shows the screen for creating a PIN, with entry and confirmation fields, a visibility toggle for
 * each, and an option to skip PIN protection. onCreateView binds the layout and hides the skip
 * option for the obligatory-PIN flavors. It then opens a data-lost dialog when the arguments mark
 * the application as locked, or otherwise slides the logo up and fades in the controls. Done, or
 * the keyboard's Done on the confirmation field, passes both trimmed entries to
 * RegisterViewModel.registerPin, whose status string picks navigation or an error message.
 * Skipping records is_pin_skipped and goes straight to MainFragment. Binding the dialog reassigns
 * the shared fields until closeWarningDialog rebinds the layout.
 */
package rs.netset.authenticator.register;

import android.app.Dialog;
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

import rs.netset.authenticator.BuildConfig;
import rs.netset.authenticator.MainFragment;
import rs.netset.authenticator.R;
import rs.netset.authenticator.b.BaseFragment;

public class RegisterFragment extends BaseFragment {
    @BindView(R.id.editTextPinNew)
    EditText editTextPinNew;
    @BindView(R.id.editTextPinConfirmation)
    EditText editTextPinConfirmation;
    @BindView(R.id.buttonDone)
    Button buttonDone;
    @BindView(R.id.error_message)
    TextView error_message;
    @BindView(R.id.btn_data_lost_close)
    Button btn_data_lost_close;
    @BindView(R.id.txt_explanation)
    TextView txt_explanation;
    @BindView(R.id.register_logo)
    ImageView register_logo;
    @BindView(R.id.imgViewNewPinVisibility)
    ImageView imgViewNewPinVisibility;
    @BindView(R.id.imgViewConfirmPinVisibility)
    ImageView imgViewConfirmPinVisibility;
    @BindView(R.id.textViewSkipPin)
    TextView textViewSkipPin;
    @BindView(R.id.textViewCreatePin)
    TextView textViewCreatePin;
    @BindView(R.id.textViewPinRules)
    TextView textViewPinRules;
    private RegisterViewModel viewModel;
    /**
     * The inflated fragment layout, kept so closeWarningDialog can point the bound fields back at
     * it.
     */
    private View view;
    /**
     * Created only in the locked branch of onCreateView.
     */
    private Dialog dialog;
    /**
     * Masking state for the new-PIN field; false means its next toggle reveals the PIN.
     */
    private boolean newPinVisible = false;
    /**
     * Masking state for the confirmation field, kept apart from newPinVisible so each field
     * toggles on its own.
     */
    private boolean confirmPinVisible = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_register, container, false);

        ButterKnife.bind(this, view);

        // Flavors with an obligatory PIN do not offer skipping it
        if ("netsetObligatoryPin".equals(BuildConfig.FLAVOR)
                || "pksObligatoryPin".equals(BuildConfig.FLAVOR)) {
            assert textViewSkipPin != null;
            textViewSkipPin.setVisibility(View.GONE);
        }

        setupViews();

        viewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);

        AnimationSet fadeInAnimation = RegisterViewModel.createFadeInAnimation();

        // Taken only when all these views exist and the arguments hold application_locked as true. A missing
        // view falls back to the intro animation.
        if (getArguments() != null && buttonDone != null && editTextPinConfirmation != null && editTextPinNew != null &&
                imgViewConfirmPinVisibility != null && imgViewNewPinVisibility != null && textViewSkipPin != null
                && textViewPinRules != null && textViewCreatePin != null && getArguments().getBoolean("application_locked")) {
            // In the locked path the fields appear at once without the logo animation, while the
            // text labels still fade in over 800 ms.
            buttonDone.setAlpha(1);
            editTextPinNew.setAlpha(1);
            editTextPinConfirmation.setAlpha(1);
            textViewSkipPin.animate().alpha(1).setDuration(800).start();
            textViewPinRules.animate().alpha(1).setDuration(800).start();
            textViewCreatePin.animate().alpha(1).setDuration(800).start();
            imgViewConfirmPinVisibility.setVisibility(View.VISIBLE);
            imgViewNewPinVisibility.setVisibility(View.VISIBLE);

            // Not cancelable and untitled, with a transparent window background, so only its close
            // button dismisses it.
            dialog = new Dialog(Objects.requireNonNull(getActivity()));
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_register_application_locked);

            // Binding to the dialog hooks up btn_data_lost_close and txt_explanation, and
            // reassigns every other bound field from the dialog's views.
            ButterKnife.bind(this, dialog);

            // The 3 fills the string's format argument; it is the same attempt count from which
            // LoginFragment subtracts wrong_pins.
            String dataLostText = requireContext().getResources().getString(R.string.register_all_data_lost_text,3);
            Objects.requireNonNull(txt_explanation).setText(dataLostText);
            dialog.show();
        } else {
            if (register_logo != null) {
                Animation animSlideUp = AnimationUtils.loadAnimation(requireContext(),
                        R.anim.slide_up);
                register_logo.startAnimation(animSlideUp);
                animSlideUp.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Waits for the logo to finish sliding before fading all controls in over
                        // 800 ms; if any view is missing, the whole fade is skipped.
                        if (buttonDone != null && editTextPinConfirmation != null && editTextPinNew != null
                                && imgViewConfirmPinVisibility != null && imgViewNewPinVisibility != null
                                && textViewSkipPin != null && textViewPinRules != null && textViewCreatePin != null) {
                            imgViewConfirmPinVisibility.setVisibility(View.VISIBLE);
                            imgViewNewPinVisibility.setVisibility(View.VISIBLE);
                            buttonDone.animate().alpha(1).setDuration(800).start();
                            editTextPinNew.animate().alpha(1).setDuration(800).start();
                            editTextPinConfirmation.animate().alpha(1).setDuration(800).start();
                            textViewSkipPin.animate().alpha(1).setDuration(800).start();
                            textViewPinRules.animate().alpha(1).setDuration(800).start();
                            textViewCreatePin.animate().alpha(1).setDuration(800).start();
                            imgViewConfirmPinVisibility.startAnimation(fadeInAnimation);
                            imgViewNewPinVisibility.startAnimation(fadeInAnimation);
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

    @OnClick(R.id.btn_data_lost_close)
    @Optional
    void closeWarningDialog() {
        // The dialog exists only if the locked branch of onCreateView ran, which is also the only
        // place the close button gets bound.
        dialog.cancel();
        // Bind the views back to the fragment layout after the dialog was bound
        ButterKnife.bind(this, view);
        // Only after rebinding does buttonDone refer to the fragment's own button again.
        Objects.requireNonNull(buttonDone).setAlpha(1);
    }

    @OnClick(R.id.buttonDone)
    @Optional
    void onButtonDoneClicked() {
        if (editTextPinConfirmation != null && editTextPinNew != null) {
            // Both entries are trimmed before registerPin checks them, and the returned status
            // string drives the branches below.
            String result = viewModel.registerPin(editTextPinNew.getText().toString().trim(), editTextPinConfirmation.getText().toString().trim());
            if (result.equals("success")) {
                // A successful registration resets any earlier skip choice, clears both fields and
                // hides the keyboard before moving to MainFragment.
                preferences.putBoolean("is_pin_skipped", false);
                editTextPinNew.setText("");
                editTextPinConfirmation.setText("");
                dismissKeyboard();
                replaceFragment(new MainFragment());
            } else {
                assert error_message != null;
                error_message.setVisibility(View.VISIBLE);
                switch (result) {
                    case "notify_register_pin_non_matching":
                        error_message.setText(getString(R.string.message_register_pin_non_matching));
                        break;
                    case "notify_register_pin_size_info":
                        error_message.setText(getString(R.string.register_pin_size_info));
                        break;
                    case "notify_an_error_occurred":
                        error_message.setText(getString(R.string.message_an_error_occurred));
                        break;
                    // Any status not listed above is shown as the error text unchanged.
                    default:
                        error_message.setText(result);
                        break;
                }
            }
        }
    }

    /**
     * Only the confirmation field submits on Done; the new-PIN field has no editor-action handler.
     */
    @OnEditorAction(R.id.editTextPinConfirmation)
    @Optional
    void onDoneActionPin(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                Objects.requireNonNull(buttonDone).performClick();
                break;
        }
    }

    @OnClick(R.id.textViewSkipPin)
    @Optional
    void skipPinProtection() {
        // Stores is_pin_skipped as true, which a later successful registration sets back to false;
        // no PIN is registered on this path.
        preferences.putBoolean("is_pin_skipped", true);
        replaceFragment(new MainFragment());
    }

    @OnClick(R.id.imgViewConfirmPinVisibility)
    @Optional
    void toggleConfirmPinVisibility() {
        if (editTextPinConfirmation != null) {

            // Works like toggleNewPinVisibility but with its own flag, so revealing one field
            // leaves the other masked.
            if (confirmPinVisible) {
                editTextPinConfirmation.setTransformationMethod(new PasswordTransformationMethod());
                Objects.requireNonNull(imgViewConfirmPinVisibility).setImageDrawable(requireContext().getResources().getDrawable(R.drawable.password_visible));
                confirmPinVisible = false;
            } else {
                editTextPinConfirmation.setTransformationMethod(null);
                confirmPinVisible = true;
                Objects.requireNonNull(imgViewConfirmPinVisibility).setImageDrawable(requireContext().getResources().getDrawable(R.drawable.password_hidden));
            }

            // Puts the cursor back at the end of the confirmation entry after the transformation
            // change.
            editTextPinConfirmation.setSelection(editTextPinConfirmation.getText().length());
        }
    }

    @OnClick(R.id.imgViewNewPinVisibility)
    @Optional
    void toggleNewPinVisibility() {
        if (editTextPinNew != null) {
            // A null transformation shows the new PIN as plain text, and the icon switches to
            // password_hidden; masking again restores password_visible.
            if (newPinVisible) {
                editTextPinNew.setTransformationMethod(new PasswordTransformationMethod());
                Objects.requireNonNull(imgViewNewPinVisibility).setImageDrawable(requireContext().getResources().getDrawable(R.drawable.password_visible));
                newPinVisible = false;
            } else {
                editTextPinNew.setTransformationMethod(null);
                newPinVisible = true;
                Objects.requireNonNull(imgViewNewPinVisibility).setImageDrawable(requireContext().getResources().getDrawable(R.drawable.password_hidden));
            }

            editTextPinNew.setSelection(editTextPinNew.getText().length());
        }
    }
}
