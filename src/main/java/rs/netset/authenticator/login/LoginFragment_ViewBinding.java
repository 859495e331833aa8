/*
 * Connects LoginFragment's annotated fields and handlers to the views found under a source view.
 * Each id is looked up in turn, and a found view is stored in the matching target field. The four
 * interactive ones also get a listener that calls the matching LoginFragment method. Absent ids
 * leave their field null and attach nothing, which is why the fragment null-checks its fields. It
 * is also why the fragment can bind both its layout and the last-try dialog through this class.
 */
package rs.netset.authenticator.login;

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

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields this binding fills and whose handlers the listeners call.
     */
    private LoginFragment target;

    /**
     * Views that received listeners, kept for as long as this binding lives.
     */
    private View buttonUnlockView;
    private View editTextPinView;
    private View closeDialogButtonView;
    private View imgViewPinVisibilityView;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view = source.findViewById(R.id.buttonUnlock);
        target.buttonUnlock = Utils.castView(view, R.id.buttonUnlock, "field 'buttonUnlock'", Button.class);
        if (view != null) {
            buttonUnlockView = view;
            // The debouncing listener drops repeat clicks that arrive before the current one has
            // been handled, so one tap cannot submit the PIN twice.
            buttonUnlockView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickButtonUnlock();
                }
            });
        }

        view = source.findViewById(R.id.editTextPin);
        target.editTextPin = Utils.castView(view, R.id.editTextPin, "field 'editTextPin'", EditText.class);
        if (view != null) {
            editTextPinView = view;
            ((TextView) editTextPinView).setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    target.onDoneActionPin(textView, actionId, event);
                    // Returning true marks every editor action as handled, including the ones
                    // onDoneActionPin ignores.
                    return true;
                }
            });
        }

        // Views without handlers use the optional lookup, which leaves the field null when the id
        // is absent instead of failing.
        target.textViewErrorMessage = Utils.findOptionalViewAsType(source, R.id.textViewErrorMessage, "field 'textViewErrorMessage'", TextView.class);

        view = source.findViewById(R.id.btn_warning_dialog_close);
        target.btn_warning_dialog_close = Utils.castView(view, R.id.btn_warning_dialog_close, "field 'btn_warning_dialog_close'", Button.class);
        if (view != null) {
            closeDialogButtonView = view;
            closeDialogButtonView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.closeWarningDialog();
                }
            });
        }

        target.login_logo = Utils.findOptionalViewAsType(source, R.id.login_logo, "field 'login_logo'", ImageView.class);

        view = source.findViewById(R.id.imgViewPinVisibility);
        target.imgViewPinVisibility = Utils.castView(view, R.id.imgViewPinVisibility, "field 'imgViewPinVisibility'", ImageView.class);
        if (view != null) {
            imgViewPinVisibilityView = view;
            imgViewPinVisibilityView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.viewPassword();
                }
            });
        }
    }

    @Override
    public void unbind() {
    }
}
