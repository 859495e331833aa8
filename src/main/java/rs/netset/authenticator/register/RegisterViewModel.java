/*
 * Validates a new PIN and its confirmation, then registers it by encrypting a fixed marker with an
 * AES-GCM key derived from the PIN and the salt held by a KeyDerivation instance. The ciphertext
 * and a registered flag go into the preferences inherited from PinViewModel. Results are message
 * keys rather than exceptions, and "success" is the only value that means anything was stored.
 */
package rs.netset.authenticator.register;

import android.app.Application;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import rs.netset.authenticator.b.PinViewModel;
import rs.netset.authenticator.security.KeyDerivation;

public class RegisterViewModel extends PinViewModel {

    public RegisterViewModel(Application application) {
        super(application);
    }

    /**
     * Length is checked before equality, so "12" with a matching confirmation gives the size key,
     * while "1234" against "1235" gives the mismatch key; only lengths 4, 6 and 8 pass, and the
     * characters themselves are not checked.
     */
    final String registerPin(String pin, String passwordConfirm){
        String message;
        if (pin.length() != 4 && pin.length() != 6 && pin.length() != 8) {
            message = "notify_register_pin_size_info";
        } else if (!pin.equals(passwordConfirm)) {
            message = "notify_register_pin_non_matching";
        } else {
            message = "success";
        }
        // Validation failures return here, before any key is derived or preference written.
        if(!message.equals("success"))return message;
        try {
            KeyDerivation kdf = new KeyDerivation(getApplication());
            // Encrypt a known string with the key derived from the PIN
            byte[] knownPlain = "correct_pin".getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The salt comes from the KeyDerivation instance even though deriveKey itself is
            // static.
            SecretKey keyEnc = KeyDerivation.deriveKey(pin, kdf.salt);
            KeyDerivation.mask(pin);
            // A 128-bit tag means the stored ciphertext is the 11-byte marker plus 16 tag bytes,
            // 27 bytes in all.
            cipher.init(Cipher.ENCRYPT_MODE, keyEnc, new GCMParameterSpec(128, KeyDerivation.DEFAULT_SEED));
            byte[] cipherOut = cipher.doFinal(knownPlain);
            maskPin(pin);
            // The checker is written before the flag, so "is_registered" is set only once the
            // checker is stored, and any exception above leaves both untouched.
            prefs.putBytes("correct_pin_checker", cipherOut);
            clearBytes(cipherOut);
            prefs.putBoolean("is_registered", true);
        }catch (NoSuchAlgorithmException e) {
            return "notify_an_error_occurred";
        }catch (InvalidKeyException|InvalidAlgorithmParameterException|NoSuchPaddingException|BadPaddingException|InvalidKeySpecException|IllegalBlockSizeException e){
            e.printStackTrace();
            return "notify_an_error_occurred";
        }
        return "success";
    }
}
