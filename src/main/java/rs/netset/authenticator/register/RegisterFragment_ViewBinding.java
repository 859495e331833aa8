/*
 * Fills RegisterFragment's annotated fields from the views under a source view and attaches its
 * click and editor-action handlers. Each interactive id is looked up with findViewById. When
 * present, the view goes into the target field, gets a listener that forwards to the fragment
 * method, and is kept in one of this class's fields. Views with no handler use the optional lookup
 * and stay null when absent. Because every lookup tolerates a missing id, the same class serves
 * both the register layout and the application-locked dialog. Each binding sets only the fields
 * and listeners whose ids its source contains.
 */
package rs.netset.authenticator.register;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rs.netset.authenticator.R;

public class RegisterFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields this binding fills and whose handlers the listeners call.
     */
    private RegisterFragment target;

    /**
     * Views that received listeners, kept for as long as this binding lives.
     */
    private View confirmPinView;
    private View buttonDoneView;
    private View closeDialogButtonView;
    private View newPinVisibilityView;
    private View confirmPinVisibilityView;
    private View skipPinView;

    public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
        this.target = target;

        // The new-PIN field has no editor-action handler, so it takes the optional lookup like the
        // text-only views.
        target.editTextPinNew = Utils.findOptionalViewAsType(source, R.id.editTextPinNew, "field 'editTextPinNew'", EditText.class);

        View view = source.findViewById(R.id.editTextPinConfirmation);
        target.editTextPinConfirmation = Utils.castView(view, R.id.editTextPinConfirmation, "field 'editTextPinConfirmation'", EditText.class);
        if (view != null) {
            // Only the confirmation field gets an editor listener, and it reports every action as
            // handled by returning true, even those onDoneActionPin ignores.
            confirmPinView = view;
            ((TextView) confirmPinView).setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    target.onDoneActionPin(textView, actionId, event);
                    return true;
                }
            });
        }

        view = source.findViewById(R.id.buttonDone);
        target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", Button.class);
        if (view != null) {
            buttonDoneView = view;
            // Debounced, so repeat taps that arrive before the current click is handled do not
            // call onButtonDoneClicked twice.
            buttonDoneView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onButtonDoneClicked();
                }
            });
        }

        target.error_message = Utils.findOptionalViewAsType(source, R.id.error_message, "field 'error_message'", TextView.class);

        // Its click forwards to closeWarningDialog, which needs the fragment's dialog to exist
        // already.
        view = source.findViewById(R.id.btn_data_lost_close);
        target.btn_data_lost_close = Utils.castView(view, R.id.btn_data_lost_close, "field 'btn_data_lost_close'", Button.class);
        if (view != null) {
            closeDialogButtonView = view;
            closeDialogButtonView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.closeWarningDialog();
                }
            });
        }

        // txt_explanation gets its text in the locked branch of onCreateView right after the
        // dialog is bound.
        target.txt_explanation = Utils.findOptionalViewAsType(source, R.id.txt_explanation, "field 'txt_explanation'", TextView.class);
        target.register_logo = Utils.findOptionalViewAsType(source, R.id.register_logo, "field 'register_logo'", ImageView.class);

        view = source.findViewById(R.id.imgViewNewPinVisibility);
        target.imgViewNewPinVisibility = Utils.castView(view, R.id.imgViewNewPinVisibility, "field 'imgViewNewPinVisibility'", ImageView.class);
        if (view != null) {
            newPinVisibilityView = view;
            newPinVisibilityView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.toggleNewPinVisibility();
                }
            });
        }

        view = source.findViewById(R.id.imgViewConfirmPinVisibility);
        target.imgViewConfirmPinVisibility = Utils.castView(view, R.id.imgViewConfirmPinVisibility, "field 'imgViewConfirmPinVisibility'", ImageView.class);
        if (view != null) {
            confirmPinVisibilityView = view;
            confirmPinVisibilityView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.toggleConfirmPinVisibility();
                }
            });
        }

        // Bound even for flavors that hide it; a view set to GONE receives no clicks, so this
        // listener cannot fire there.
        view = source.findViewById(R.id.textViewSkipPin);
        target.textViewSkipPin = Utils.castView(view, R.id.textViewSkipPin, "field 'textViewSkipPin'", TextView.class);
        if (view != null) {
            skipPinView = view;
            skipPinView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.skipPinProtection();
                }
            });
        }

        // These labels are only faded in by the fragment, so they need no listener and use the
        // optional lookup.
        target.textViewCreatePin = Utils.findOptionalViewAsType(source, R.id.textViewCreatePin, "field 'textViewCreatePin'", TextView.class);
        target.textViewPinRules = Utils.findOptionalViewAsType(source, R.id.textViewPinRules, "field 'textViewPinRules'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
