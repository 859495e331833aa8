/*
 * Wires SettingsFragment's fields and click handlers to views found under a given root, which may
 * be the fragment's layout or one of its dialogs. Every lookup tolerates absence: a view missing
 * from source leaves its field null and gets no listener. This lets one binder serve all three
 * layouts. Each listener is a DebouncingOnClickListener that forwards to a fragment method.
 */
package rs.netset.authenticator.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rs.netset.authenticator.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment targetFragment;

  private View switchPinView;

  private View pinVisibilityView;

  private View confirmButtonView;

  private View cancelButtonView;

  private View cancelRemovePinView;

  private View confirmRemovePinView;

  public SettingsFragment_ViewBinding(SettingsFragment targetFragment, View source) {
    this.targetFragment = targetFragment;

    View view;
    // findViewById returns null when the root has no switch, and the listener below is attached
    // only when it is found.
    view = source.findViewById(R.id.switchPin);
    targetFragment.switchPin = Utils.castView(view, R.id.switchPin, "field 'switchPin'", Switch.class);
    if (view != null) {
      switchPinView = view;
      // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so one tap
      // runs the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void doClick(View v) {
          targetFragment.setSwitchPin();
        }
      });
    }
    targetFragment.textViewMessage = Utils.findOptionalViewAsType(source, R.id.textViewMessage, "field 'textViewMessage'", TextView.class);
    view = source.findViewById(R.id.imgViewPinVisibility);
    targetFragment.imgViewPinVisibility = Utils.castView(view, R.id.imgViewPinVisibility, "field 'imgViewPinVisibility'", ImageView.class);
    if (view != null) {
      pinVisibilityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void doClick(View v) {
          targetFragment.passwordVisibilityToggle();
        }
      });
    }
    targetFragment.editTextPin = Utils.findOptionalViewAsType(source, R.id.editTextPin, "field 'editTextPin'", EditText.class);
    targetFragment.textViewErrorMessage = Utils.findOptionalViewAsType(source, R.id.textViewErrorMessage, "field 'textViewErrorMessage'", TextView.class);
    // The confirm and cancel buttons have no fragment field; they only get listeners.
    view = source.findViewById(R.id.buttonConfirm);
    if (view != null) {
      confirmButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void doClick(View v) {
          targetFragment.setButtonConfirm();
        }
      });
    }
    view = source.findViewById(R.id.buttonCancel);
    if (view != null) {
      cancelButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void doClick(View v) {
          targetFragment.setButtonCancel();
        }
      });
    }
    view = source.findViewById(R.id.buttonCancelRemovePin);
    if (view != null) {
      cancelRemovePinView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void doClick(View v) {
          targetFragment.setButtonCancelRemovePin();
        }
      });
    }
    view = source.findViewById(R.id.buttonConfirmRemovePin);
    if (view != null) {
      confirmRemovePinView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void doClick(View v) {
          targetFragment.setButtonConfirmRemovePin();
        }
      });
    }
  }

  /**
   * Does nothing, so fields and listeners set above stay in place after unbinding.
   */
  @Override
  public void unbind() {
  }
}
