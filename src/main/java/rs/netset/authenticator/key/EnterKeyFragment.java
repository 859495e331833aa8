/*
 * Collects a secret key typed in eight blocks, a label and an OTP type, and on confirmation hands
 * them to EnterKeyViewModel to save. Tapping the add button opens a confirmation dialog and moves
 * the ButterKnife binding from the fragment's root view to that dialog, so the dialog's confirm
 * and cancel buttons reach this class. Either button dismisses the dialog and binds the root view
 * again before anything else runs. While the dialog is bound, fields whose views the dialog lacks
 * are null. Typing four characters into a block moves focus to the next block.
 */
package rs.netset.authenticator.key;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Optional;
import butterknife.Unbinder;

import java.util.Objects;

import rs.netset.authenticator.R;
import rs.netset.authenticator.b.BaseFragment;

public class EnterKeyFragment extends BaseFragment {
    private EnterKeyViewModel viewModel;
    private View rootView;

    @BindView(R.id.buttonConfirm)
    Button buttonConfirm;
    @BindView(R.id.buttonCancel)
    Button buttonCancel;
    @BindView(R.id.buttonAddProvidedKey)
    Button buttonAddProvidedKey;
    @BindView(R.id.spinnerOtpType)
    Spinner spinnerOtpType;
    @BindView(R.id.editTextProvidedKey1)
    EditText editTextProvidedKey1;
    @BindView(R.id.editTextProvidedKey2)
    EditText editTextProvidedKey2;
    @BindView(R.id.editTextProvidedKey3)
    EditText editTextProvidedKey3;
    @BindView(R.id.editTextProvidedKey4)
    EditText editTextProvidedKey4;
    @BindView(R.id.editTextProvidedKey5)
    EditText editTextProvidedKey5;
    @BindView(R.id.editTextProvidedKey6)
    EditText editTextProvidedKey6;
    @BindView(R.id.editTextProvidedKey7)
    EditText editTextProvidedKey7;
    @BindView(R.id.editTextProvidedKey8)
    EditText editTextProvidedKey8;
    @BindView(R.id.editTextLabel)
    EditText editTextLabel;
    /**
     * Set on each add-button click and dismissed by the confirm or cancel handler, so those
     * handlers assume the add button was clicked first.
     */
    private Dialog dialog;
    /**
     * Holds the binding to the root view; it is replaced on every rebind so the next add-button
     * click unbinds the current one.
     */
    private Unbinder unbinder;

    /**
     * Builds a new array on every call, in on-screen order, so index 0 is the first block and
     * index 7 the last.
     */
    private EditText[] getProvidedKeyFields() {
        return new EditText[]{editTextProvidedKey1, editTextProvidedKey2, editTextProvidedKey3, editTextProvidedKey4, editTextProvidedKey5, editTextProvidedKey6, editTextProvidedKey7, editTextProvidedKey8};
    }

    /**
     * Joins the blocks in order with no separator; eight full blocks of 4 give the 32 characters
     * that isSecretValid requires, and empty blocks add nothing.
     */
    private String getProvidedKey() {
        StringBuilder key = new StringBuilder();
        for (EditText field : getProvidedKeyFields()) {
            key.append(field.getText().toString());
        }
        return key.toString();
    }

    /**
     * Clearing each block fires its text watcher, but onProvidedKeyFilled then sees length 0 and
     * does nothing; spinner position 0 is the one the confirm handler maps to "totp".
     */
    private void resetForm() {
        for (EditText field : getProvidedKeyFields()) {
            field.setText("");
        }
        assert editTextLabel != null;
        editTextLabel.setText("");
        assert spinnerOtpType != null;
        spinnerOtpType.setSelection(0);
    }

    // Moves focus to the next key block once the current one holds 4 characters
    private void onProvidedKeyFilled(int idx) {
        // Only a length of exactly 4 advances. Index 7 is the last block, so it calls dismissKeyboard() instead
        // of moving focus.
        if (getProvidedKeyFields()[idx].getText().length() == 4) {
            if (idx < 7)
                getProvidedKeyFields()[idx + 1].requestFocus();
            else
                dismissKeyboard();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Binding must follow inflation, since the bound fields come from rootView; the returned
        // unbinder is what the add-button handler later releases.
        rootView = inflater.inflate(R.layout.fragment_enter_key, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        viewModel = ViewModelProviders.of(this).get(EnterKeyViewModel.class);
        setToolbarTitle(R.string.toolbar_enter_key);
        setupViews();

        return rootView;
    }

    @Override
    public final void onStart(){
        // requireNonNull throws if getSupportActionBar() returns null, so the screen cannot start without it.
        Objects.requireNonNull(mainActivity.getSupportActionBar()).show();
        super.onStart();
    }

    @Override
    public final void onStop(){
        // Hides the action bar again, undoing the show done in onStart.
        Objects.requireNonNull(mainActivity.getSupportActionBar()).hide();
        super.onStop();
    }

    @OnClick(R.id.buttonAddProvidedKey)
    @Optional
    void setButtonAddProvidedKey() {
        dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_confirmation);
        // A transparent window background leaves only the dialog layout's own drawing visible.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // This makes the dialog's confirm and cancel clicks reach this fragment. The fragment's
        // own views are released first, so that binding them again afterwards adds their
        // listeners once.
        unbinder.unbind();
        ButterKnife.bind(this, dialog);
        setDialogShown(true, dialog);

        dialog.show();
    }

    @OnClick(R.id.buttonCancel)
    @Optional
    void setButtonCancel() {
        dialog.dismiss();
        unbinder = ButterKnife.bind(this, rootView); // Rebinds the fragment's own views after they were bound to the dialog
    }

    @OnClick(R.id.buttonConfirm)
    @Optional
    void setButtonConfirm() {
        dialog.dismiss();
        // Rebinding comes before reading the form, because while the dialog was bound, fields
        // whose views the dialog layout lacks were left null.
        unbinder = ButterKnife.bind(this, rootView);
        assert editTextLabel != null;
        // Both checks must pass: a label of at least one character, and a key of exactly 32
        // letters or digits; a 31-character key fails here and shows the import-data error without
        // calling saveEntry.
        if (EnterKeyViewModel.isLabelValid(editTextLabel.getText().toString()) && EnterKeyViewModel.isSecretValid(getProvidedKey().toUpperCase())) {
            assert spinnerOtpType != null;
            // Spinner position 0 saves as "totp" and any other position as "hotp"; the form is
            // cleared only when saveEntry returns true, so a failed save leaves the typed values
            // in place.
            if (viewModel.saveEntry(spinnerOtpType.getSelectedItemPosition() == 0 ? "totp" : "hotp", getProvidedKey(), editTextLabel.getText().toString())) {
                resetForm();
                this.showMessage(true, getString(R.string.success_provided_key_import));
            }
            else
                this.showMessage(false, getString(R.string.message_an_error_occurred));
        } else {
            this.showMessage(false, getString(R.string.fail_provided_key_import_data));
        }
    }

    /**
     * Each of the eight watchers passes its block's zero-based index; for example, block 3 passes
     * 2, so typing its fourth character moves focus to block 4.
     */
    @OnTextChanged(R.id.editTextProvidedKey1)
    @Optional
    void setEditTextProvidedKey1() {
        onProvidedKeyFilled(0);
    }

    @OnTextChanged(R.id.editTextProvidedKey2)
    @Optional
    void setEditTextProvidedKey2() {
        onProvidedKeyFilled(1);
    }

    @OnTextChanged(R.id.editTextProvidedKey3)
    @Optional
    void setEditTextProvidedKey3() {
        onProvidedKeyFilled(2);
    }

    @OnTextChanged(R.id.editTextProvidedKey4)
    @Optional
    void setEditTextProvidedKey4() {
        onProvidedKeyFilled(3);
    }

    @OnTextChanged(R.id.editTextProvidedKey5)
    @Optional
    void setEditTextProvidedKey5() {
        onProvidedKeyFilled(4);
    }

    @OnTextChanged(R.id.editTextProvidedKey6)
    @Optional
    void setEditTextProvidedKey6() {
        onProvidedKeyFilled(5);
    }

    @OnTextChanged(R.id.editTextProvidedKey7)
    @Optional
    void setEditTextProvidedKey7() {
        onProvidedKeyFilled(6);
    }

    @OnTextChanged(R.id.editTextProvidedKey8)
    @Optional
    void setEditTextProvidedKey8() {
        onProvidedKeyFilled(7);
    }
}
