/*
 * Validates a label and a secret, and saves an otpauth URI built from them.
 */
package rs.netset.authenticator.key;

import android.app.Application;
import android.net.Uri;

import rs.netset.authenticator.b.PinViewModel;
import rs.netset.authenticator.c.AccountEntry;

public class EnterKeyViewModel extends PinViewModel {

    public EnterKeyViewModel(Application application) {
        super(application);
    }

    /**
     * Rejects null and the empty string; a single space passes.
     */
    static Boolean isLabelValid(String label) {
        return label != null && label.length() > 0;
    }

    /**
     * Requires exactly 32 characters, all ASCII letters or digits; "ABCD" fails on length, and a
     * 32-character string containing a hyphen fails the pattern.
     */
    static Boolean isSecretValid(String secret) {
        if (secret.length() != 32)
            return false;

        return secret.matches("[a-zA-Z0-9]*");
    }

    final Boolean saveEntry(String type, String secret, String label) {
        String entry = "otpauth://" + type + "/" + Uri.encode(label) + "?secret=" + secret;
        if (type.equals("hotp"))
            entry += "&counter=0";

        try {
            // Parsing validates the entry; an invalid one throws
            new AccountEntry(entry);
            prefs.putLong("hotp_counter", 0L);
            prefs.putString("entry", entry);
            maskPin(entry);
            maskPin(secret);
            maskPin(label);
            maskPin(type);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
