/*
 * Gives the settings screen PinViewModel's behaviour, such as checkPin, unchanged.
 */
package rs.netset.authenticator.settings;

import android.app.Application;

import rs.netset.authenticator.b.PinViewModel;

public class SettingsViewModel extends PinViewModel {

    public SettingsViewModel(Application application) {
        super(application);
    }
}
