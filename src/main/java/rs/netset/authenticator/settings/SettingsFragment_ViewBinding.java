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
    view = source.findViewById(R.id.switchPin);
    targetFragment.switchPin = Utils.c(view, R.id.switchPin, "field 'switchPin'", Switch.class);
    if (view != null) {
      switchPinView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void a() {
          targetFragment.setSwitchPin();
        }
      });
    }
    targetFragment.textViewMessage = Utils.a(source, R.id.textViewMessage, "field 'textViewMessage'", TextView.class);
    view = source.findViewById(R.id.imgViewPinVisibility);
    targetFragment.imgViewPinVisibility = Utils.c(view, R.id.imgViewPinVisibility, "field 'imgViewPinVisibility'", ImageView.class);
    if (view != null) {
      pinVisibilityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void a() {
          targetFragment.passwordVisibilityToggle();
        }
      });
    }
    targetFragment.editTextPin = Utils.a(source, R.id.editTextPin, "field 'editTextPin'", EditText.class);
    targetFragment.textViewErrorMessage = Utils.a(source, R.id.textViewErrorMessage, "field 'textViewErrorMessage'", TextView.class);
    view = source.findViewById(R.id.buttonConfirm);
    if (view != null) {
      confirmButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void a() {
          targetFragment.setButtonConfirm();
        }
      });
    }
    view = source.findViewById(R.id.buttonCancel);
    if (view != null) {
      cancelButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void a() {
          targetFragment.setButtonCancel();
        }
      });
    }
    view = source.findViewById(R.id.buttonCancelRemovePin);
    if (view != null) {
      cancelRemovePinView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void a() {
          targetFragment.setButtonCancelRemovePin();
        }
      });
    }
    view = source.findViewById(R.id.buttonConfirmRemovePin);
    if (view != null) {
      confirmRemovePinView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void a() {
          targetFragment.setButtonConfirmRemovePin();
        }
      });
    }
  }
}
