/*
 * View model for the login screen; all its PIN logic comes from PinViewModel.
 */
package rs.netset.authenticator.login;

import android.app.Application;

import rs.netset.authenticator.b.PinViewModel;

public class LoginViewModel extends PinViewModel {

    public LoginViewModel(Application application) {
        super(application);
    }
}
