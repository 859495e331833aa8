/*
 * Connects EnterKeyFragment's annotated fields and handlers to a view tree. The constructor looks
 * up each view under the given source, stores it in the fragment's field, and attaches a click
 * listener or text watcher that forwards to the matching fragment method. The fragment calls
 * ButterKnife.bind both on its root view and on its confirmation dialog, so this constructor runs
 * against different trees, and any view missing from a tree leaves its field null and gets no
 * listener. Each view that received a listener is kept here with its watcher, and unbind uses
 * exactly these references to detach listeners and clear the fragment's fields.
 */
package rs.netset.authenticator.key;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rs.netset.authenticator.R;

public class EnterKeyFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private EnterKeyFragment target;
    /**
     * Each view field here is non-null only if that view was found and given a listener; unbind
     * skips those that are null.
     */
    private View viewButtonAddProvidedKey;
    private View viewButtonConfirm;
    private View viewButtonCancel;
    private View viewEditTextProvidedKey7;
    /**
     * Watchers are kept alongside their views because removeTextChangedListener needs the same
     * instance that was added.
     */
    private TextWatcher watcherEditTextProvidedKey7;
    private View viewEditTextProvidedKey8;
    private TextWatcher watcherEditTextProvidedKey8;
    private View viewEditTextProvidedKey1;
    private TextWatcher watcherEditTextProvidedKey1;
    private View viewEditTextProvidedKey2;
    private TextWatcher watcherEditTextProvidedKey2;
    private View viewEditTextProvidedKey3;
    private TextWatcher watcherEditTextProvidedKey3;
    private View viewEditTextProvidedKey4;
    private TextWatcher watcherEditTextProvidedKey4;
    private View viewEditTextProvidedKey5;
    private TextWatcher watcherEditTextProvidedKey5;
    private View viewEditTextProvidedKey6;
    private TextWatcher watcherEditTextProvidedKey6;

    /**
     * Views are looked up with findViewById, which returns null when the id is not under source,
     * so binding to a tree that lacks some of these ids does not throw.
     */
    public EnterKeyFragment_ViewBinding(final EnterKeyFragment target, View source) {
        this.target = target;

        View view;
        view = source.findViewById(R.id.buttonConfirm);
        // castView runs even when view is null and then sets the field to null; the string names
        // the field in the error raised if the view is of another type.
        target.buttonConfirm = Utils.castView(view, R.id.buttonConfirm, "field 'buttonConfirm'", Button.class);
        // The listener is attached, and the view remembered for unbind, only when the view exists.
        if (view != null) {
            viewButtonConfirm = view;
            // The anonymous DebouncingOnClickListener only forwards to setButtonConfirm, so all
            // click logic lives in the fragment.
            view.setOnClickListener(new DebouncingOnClickListener() {
                public final void doClick(View v) {
                    target.setButtonConfirm();
                }
            });
        }
        view = source.findViewById(R.id.buttonCancel);
        target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", Button.class);
        if (view != null) {
            viewButtonCancel = view;
            // Cancel follows the same pattern as confirm; its fragment handler dismisses the
            // dialog and rebinds the fragment to its root view.
            view.setOnClickListener(new DebouncingOnClickListener() {
                public final void doClick(View v) {
                    target.setButtonCancel();
                }
            });
        }
        view = source.findViewById(R.id.buttonAddProvidedKey);
        target.buttonAddProvidedKey = Utils.castView(view, R.id.buttonAddProvidedKey, "field 'buttonAddProvidedKey'", Button.class);
        if (view != null) {
            viewButtonAddProvidedKey = view;
            // This click starts the dialog flow, and the fragment's handler unbinds this binding
            // before binding the dialog.
            view.setOnClickListener(new DebouncingOnClickListener() {
                public final void doClick(View v) {
                    target.setButtonAddProvidedKey();
                }
            });
        }
        // The label has no listener, so findOptionalViewAsType both looks it up and casts it,
        // leaving the field null when the id is absent; unbind only has to clear the field.
        target.editTextLabel = Utils.findOptionalViewAsType(source, R.id.editTextLabel, "field 'editTextLabel'", EditText.class);
        view = source.findViewById(R.id.editTextProvidedKey1);
        target.editTextProvidedKey1 = Utils.castView(view, R.id.editTextProvidedKey1, "field 'editTextProvidedKey1'", EditText.class);
        if (view != null) {
            viewEditTextProvidedKey1 = view;
            // onTextChanged runs on every change to the block's text, including the programmatic
            // clears in resetForm, and only forwards to the fragment; the other two callbacks are
            // empty.
            watcherEditTextProvidedKey1 = new TextWatcher() {
                public final void afterTextChanged(Editable s) {
                }

                public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // The edit details are ignored; the fragment re-reads the field's current length
                // instead.
                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                    target.setEditTextProvidedKey1();
                }
            };
            ((TextView) view).addTextChangedListener(watcherEditTextProvidedKey1);
        }
        // Blocks 2 through 8 repeat block 1's pattern, each watcher calling its own fragment
        // method, which passes that block's index on to onProvidedKeyFilled.
        view = source.findViewById(R.id.editTextProvidedKey2);
        target.editTextProvidedKey2 = Utils.castView(view, R.id.editTextProvidedKey2, "field 'editTextProvidedKey2'", EditText.class);
        if (view != null) {
            viewEditTextProvidedKey2 = view;
            watcherEditTextProvidedKey2 = new TextWatcher() {
                public final void afterTextChanged(Editable s) {
                }

                public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                    target.setEditTextProvidedKey2();
                }
            };
            ((TextView) view).addTextChangedListener(watcherEditTextProvidedKey2);
        }
        view = source.findViewById(R.id.editTextProvidedKey3);
        target.editTextProvidedKey3 = Utils.castView(view, R.id.editTextProvidedKey3, "field 'editTextProvidedKey3'", EditText.class);
        if (view != null) {
            viewEditTextProvidedKey3 = view;
            watcherEditTextProvidedKey3 = new TextWatcher() {
                public final void afterTextChanged(Editable s) {
                }

                public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                    target.setEditTextProvidedKey3();
                }
            };
            ((TextView) view).addTextChangedListener(watcherEditTextProvidedKey3);
        }
        view = source.findViewById(R.id.editTextProvidedKey4);
        target.editTextProvidedKey4 = Utils.castView(view, R.id.editTextProvidedKey4, "field 'editTextProvidedKey4'", EditText.class);
        if (view != null) {
            viewEditTextProvidedKey4 = view;
            watcherEditTextProvidedKey4 = new TextWatcher() {
                public final void afterTextChanged(Editable s) {
                }

                public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                    target.setEditTextProvidedKey4();
                }
            };
            ((TextView) view).addTextChangedListener(watcherEditTextProvidedKey4);
        }
        view = source.findViewById(R.id.editTextProvidedKey5);
        target.editTextProvidedKey5 = Utils.castView(view, R.id.editTextProvidedKey5, "field 'editTextProvidedKey5'", EditText.class);
        if (view != null) {
            viewEditTextProvidedKey5 = view;
            watcherEditTextProvidedKey5 = new TextWatcher() {
                public final void afterTextChanged(Editable s) {
                }

                public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                    target.setEditTextProvidedKey5();
                }
            };
            ((TextView) view).addTextChangedListener(watcherEditTextProvidedKey5);
        }
        view = source.findViewById(R.id.editTextProvidedKey6);
        target.editTextProvidedKey6 = Utils.castView(view, R.id.editTextProvidedKey6, "field 'editTextProvidedKey6'", EditText.class);
        if (view != null) {
            viewEditTextProvidedKey6 = view;
            watcherEditTextProvidedKey6 = new TextWatcher() {
                public final void afterTextChanged(Editable s) {
                }

                public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                    target.setEditTextProvidedKey6();
                }
            };
            ((TextView) view).addTextChangedListener(watcherEditTextProvidedKey6);
        }
        view = source.findViewById(R.id.editTextProvidedKey7);
        target.editTextProvidedKey7 = Utils.castView(view, R.id.editTextProvidedKey7, "field 'editTextProvidedKey7'", EditText.class);
        if (view != null) {
            viewEditTextProvidedKey7 = view;
            watcherEditTextProvidedKey7 = new TextWatcher() {
                public final void afterTextChanged(Editable s) {
                }

                public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                    target.setEditTextProvidedKey7();
                }
            };
            ((TextView) view).addTextChangedListener(watcherEditTextProvidedKey7);
        }
        view = source.findViewById(R.id.editTextProvidedKey8);
        target.editTextProvidedKey8 = Utils.castView(view, R.id.editTextProvidedKey8, "field 'editTextProvidedKey8'", EditText.class);
        if (view != null) {
            viewEditTextProvidedKey8 = view;
            watcherEditTextProvidedKey8 = new TextWatcher() {
                public final void afterTextChanged(Editable s) {
                }

                public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                    target.setEditTextProvidedKey8();
                }
            };
            ((TextView) view).addTextChangedListener(watcherEditTextProvidedKey8);
        }
        // The spinner, like the label, is bound without a listener and may be null.
        target.spinnerOtpType = Utils.findOptionalViewAsType(source, R.id.spinnerOtpType, "field 'spinnerOtpType'", Spinner.class);
    }

    /**
     * Detaches only what the constructor attached, then drops every reference, so this object no
     * longer points at the fragment or its views.
     */
    @Override
    public void unbind() {
        EnterKeyFragment target = this.target;
        // A second call throws, because after the first call target is null; the fragment stays
        // clear of this by storing a fresh binding each time it rebinds its root view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All 13 bound fields are nulled whether or not their view was found, so after unbind the
        // fragment's view fields read as null until it binds again.
        target.buttonConfirm = null;
        target.buttonCancel = null;
        target.buttonAddProvidedKey = null;
        target.editTextLabel = null;
        target.editTextProvidedKey1 = null;
        target.editTextProvidedKey2 = null;
        target.editTextProvidedKey3 = null;
        target.editTextProvidedKey4 = null;
        target.editTextProvidedKey5 = null;
        target.editTextProvidedKey6 = null;
        target.editTextProvidedKey7 = null;
        target.editTextProvidedKey8 = null;
        target.spinnerOtpType = null;

        // Passing null to setOnClickListener removes the forwarding listener, so a later click on
        // that view no longer reaches the fragment.
        if (viewButtonConfirm != null) {
            viewButtonConfirm.setOnClickListener(null);
            viewButtonConfirm = null;
        }
        if (viewButtonCancel != null) {
            viewButtonCancel.setOnClickListener(null);
            viewButtonCancel = null;
        }
        if (viewButtonAddProvidedKey != null) {
            viewButtonAddProvidedKey.setOnClickListener(null);
            viewButtonAddProvidedKey = null;
        }
        // Removes the exact watcher stored by the constructor, then clears both references; a view
        // that was never found was never watched and is skipped.
        if (viewEditTextProvidedKey1 != null) {
            ((TextView) viewEditTextProvidedKey1).removeTextChangedListener(watcherEditTextProvidedKey1);
            watcherEditTextProvidedKey1 = null;
            viewEditTextProvidedKey1 = null;
        }
        if (viewEditTextProvidedKey2 != null) {
            ((TextView) viewEditTextProvidedKey2).removeTextChangedListener(watcherEditTextProvidedKey2);
            watcherEditTextProvidedKey2 = null;
            viewEditTextProvidedKey2 = null;
        }
        if (viewEditTextProvidedKey3 != null) {
            ((TextView) viewEditTextProvidedKey3).removeTextChangedListener(watcherEditTextProvidedKey3);
            watcherEditTextProvidedKey3 = null;
            viewEditTextProvidedKey3 = null;
        }
        if (viewEditTextProvidedKey4 != null) {
            ((TextView) viewEditTextProvidedKey4).removeTextChangedListener(watcherEditTextProvidedKey4);
            watcherEditTextProvidedKey4 = null;
            viewEditTextProvidedKey4 = null;
        }
        if (viewEditTextProvidedKey5 != null) {
            ((TextView) viewEditTextProvidedKey5).removeTextChangedListener(watcherEditTextProvidedKey5);
            watcherEditTextProvidedKey5 = null;
            viewEditTextProvidedKey5 = null;
        }
        if (viewEditTextProvidedKey6 != null) {
            ((TextView) viewEditTextProvidedKey6).removeTextChangedListener(watcherEditTextProvidedKey6);
            watcherEditTextProvidedKey6 = null;
            viewEditTextProvidedKey6 = null;
        }
        if (viewEditTextProvidedKey7 != null) {
            ((TextView) viewEditTextProvidedKey7).removeTextChangedListener(watcherEditTextProvidedKey7);
            watcherEditTextProvidedKey7 = null;
            viewEditTextProvidedKey7 = null;
        }
        if (viewEditTextProvidedKey8 != null) {
            ((TextView) viewEditTextProvidedKey8).removeTextChangedListener(watcherEditTextProvidedKey8);
            watcherEditTextProvidedKey8 = null;
            viewEditTextProvidedKey8 = null;
        }
    }
}
