/*
 * Settings screen that turns the PIN on or off through a switch that mirrors the "is_pin_skipped"
 * preference. Flipping the switch records the requested action and opens a confirmation dialog.
 * Confirming either moves to RegisterFragment to add a PIN, or opens a second dialog that checks
 * the current PIN through SettingsViewModel before marking the PIN as skipped. ButterKnife rebinds
 * the same fields to whichever dialog is showing, so handlers rebind to rootView after a dialog
 * closes so the fields point back at the screen's own views.
 */
package rs.netset.authenticator.settings;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import java.util.Objects;

import rs.netset.authenticator.R;
import rs.netset.authenticator.b.BaseFragment;
import rs.netset.authenticator.register.RegisterFragment;

public class SettingsFragment extends BaseFragment {
    /**
     * Whether the PIN field shows plain text; it starts masked.
     */
    private boolean pinVisible = false;
    private View rootView;
    /**
     * Holds the state before the latest switch click, which is why setSwitchPin can read it after
     * the Switch has already flipped itself.
     */
    private boolean pinEnabled;
    private Dialog confirmDialog, removePinDialog;
    @BindView(R.id.switchPin) Switch switchPin;
    /**
     * These fields are looked up optionally, so each is null whenever the currently bound view
     * does not contain it.
     */
    @BindView(R.id.editTextPin) EditText editTextPin;
    @BindView(R.id.textViewMessage) TextView textViewMessage;
    @BindView(R.id.textViewErrorMessage) TextView textViewErrorMessage;
    @BindView(R.id.imgViewPinVisibility) ImageView imgViewPinVisibility;
    private SettingsViewModel settingsViewModel;
    /**
     * Set in setSwitchPin and read in setButtonConfirm; it stays 0 until the first toggle, and 0
     * takes the add branch.
     */
    private int pendingPinAction;
    // Action requested by toggling the PIN switch
    @interface PinMode {int REMOVE = 1; int ADD = 2;}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, rootView);
        settingsViewModel = ViewModelProviders.of(this).get(SettingsViewModel.class);
        setToolbarTitle(R.string.toolbar_settings_menu);
        setupViews();
        assert switchPin != null;
        // True unless the user has chosen to skip the PIN.
        pinEnabled = !preferences.getBoolean("is_pin_skipped");
        switchPin.setChecked(pinEnabled);
        return this.rootView;
    }

    @Override
    public final void onResume() {
        // The action bar is shown only while this screen is resumed and hidden again in onPause.
        Objects.requireNonNull(mainActivity.getSupportActionBar()).show();
        // Re-read on every resume so the switch follows the stored flag, not only the value seen
        // when the view was created.
        pinEnabled = !preferences.getBoolean("is_pin_skipped");
        assert switchPin != null;
        switchPin.setChecked(pinEnabled);
        super.onResume();
    }

    @Override
    public final void onPause() {
        Objects.requireNonNull(mainActivity.getSupportActionBar()).hide();
        super.onPause();
    }

    @OnClick
    @Optional
    void passwordVisibilityToggle(){
        // Returns early when no PIN field is bound, that is, outside the remove-PIN dialog.
        if(editTextPin == null) return;
        if (pinVisible) {
            editTextPin.setTransformationMethod(new PasswordTransformationMethod());
            Objects.requireNonNull(imgViewPinVisibility).setImageDrawable(requireContext().getResources().getDrawable(R.drawable.password_visible));
            pinVisible = false;
        } else {
            editTextPin.setTransformationMethod(null);
            pinVisible = true;
            Objects.requireNonNull(imgViewPinVisibility).setImageDrawable(requireContext().getResources().getDrawable(R.drawable.password_hidden));
        }
        // Puts the cursor back at the end after the transformation method changes.
        editTextPin.setSelection(editTextPin.getText().length());
    }

    @OnClick
    @Optional
    void setButtonCancel(){
        // The click already flipped the switch, so cancelling toggles it back; rebinding first
        // makes switchPin the screen's switch again.
        confirmDialog.dismiss();
        ButterKnife.bind(this, rootView);
        assert switchPin != null;
        switchPin.toggle();
    }

    @OnClick
    @Optional
    void setButtonCancelRemovePin(){
        removePinDialog.dismiss();
        ButterKnife.bind(this, rootView);
        assert switchPin != null;
        switchPin.toggle();
    }

    @OnClick
    @Optional
    void setButtonConfirm(){
        confirmDialog.dismiss();
        ButterKnife.bind(this, rootView);
        // Removing needs the current PIN in a second dialog; any other pending action goes
        // straight to registration.
        if(pendingPinAction == PinMode.REMOVE) {
            removePinDialog = new Dialog(requireActivity());
            removePinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so the dialog closes only through its buttons, which always restore
            // or act on the switch.
            removePinDialog.setCancelable(false);
            removePinDialog.setContentView(R.layout.dialog_confirm_pin);
            Objects.requireNonNull(removePinDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Binding to this dialog points editTextPin and the error text at its views and wires
            // its buttons to the remove-PIN handlers.
            ButterKnife.bind(this, removePinDialog);
            setDialogShown(true, removePinDialog);
            removePinDialog.show();
        }else{
            replaceFragment(new RegisterFragment());
        }
    }

    @OnClick
    @Optional
    void setButtonConfirmRemovePin(){
        assert editTextPin != null;
        // The trimmed input is checked, and the field is cleared right after, whatever the
        // outcome.
        String message = settingsViewModel.checkPin(editTextPin.getText().toString().trim());
        editTextPin.setText("");
        switch(message){
            case "success":
                Objects.requireNonNull(textViewErrorMessage).setText("");
                removePinDialog.dismiss();
                // The switch already shows unchecked from the original click, so only the flag and
                // pinEnabled change here.
                preferences.putBoolean("is_pin_skipped", true);
                pinEnabled = false;
                ButterKnife.bind(this, rootView);
                break;
            case "application_locked":
                Objects.requireNonNull(textViewErrorMessage).setText("");
                showLockedState();
                break;
            case "notify_an_error_occurred":
                Objects.requireNonNull(textViewErrorMessage).setText(R.string.message_an_error_occurred);
                break;
            case "notify_login_pin_empty":
                Objects.requireNonNull(textViewErrorMessage).setText(R.string.message_pin_empty);
                break;
            case "notify_wrong_pin":
                // Passes 3 minus the stored "wrong_pins" count to formatString; after one wrong
                // entry that is 2.
                Objects.requireNonNull(textViewErrorMessage).setText(formatString(3 - preferences.getInt("wrong_pins")));
                break;
            default:
                // Any other key is shown as the raw string.
                Objects.requireNonNull(textViewErrorMessage).setText(message);
        }
        // Runs after every outcome, including success.
        refreshState();
    }

    @OnClick
    @Optional
    void setSwitchPin(){
        // pinEnabled still holds the state before this click: true means the user asked to remove
        // the PIN.
        pendingPinAction = pinEnabled ? PinMode.REMOVE : PinMode.ADD;
        confirmDialog = new Dialog(requireActivity());
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setCancelable(false);
        confirmDialog.setContentView(R.layout.dialog_confirmation);
        Objects.requireNonNull(confirmDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Binding to the dialog makes textViewMessage and the confirm and cancel buttons refer to
        // this dialog's views.
        ButterKnife.bind(this, confirmDialog);
        setDialogShown(true, confirmDialog);
        assert textViewMessage != null;
        textViewMessage.setText(getString(pendingPinAction == PinMode.REMOVE ? R.string.remove_pin_message : R.string.add_pin_message));
        confirmDialog.show();
    }
}
