/*
 * Binds the splash image, which is required: findRequiredViewAsType throws when the layout lacks
 * it, so SplashFragment can use the field without checks.
 */
package rs.netset.authenticator.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.netset.authenticator.R;

public class SplashFragment_ViewBinding implements Unbinder {
  private SplashFragment targetFragment;

  public SplashFragment_ViewBinding(SplashFragment targetFragment, View source) {
    this.targetFragment = targetFragment;

    targetFragment.splash = Utils.findRequiredViewAsType(source, R.id.splash_image, "field 'splash'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
