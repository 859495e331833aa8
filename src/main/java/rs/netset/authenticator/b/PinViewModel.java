/*
 * Base view model holding the shared AuthPreferences, the PIN check and the clock correction.
 * checkPin derives an AES key from the PIN and a stored salt and decrypts a stored checker value
 * with AES-GCM; a failed authentication counts as a wrong PIN. The wrong-PIN count is loaded once
 * in the constructor and written back to prefs on every change.
 */
package rs.netset.authenticator.b;

import android.app.Application;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import rs.netset.authenticator.security.AuthPreferences;
import rs.netset.authenticator.security.KeyDerivation;

public class PinViewModel extends androidx.lifecycle.AndroidViewModel {

    protected AuthPreferences prefs;
    /**
     * Mirror of the "wrong_pins" preference, kept in step by every write in this class.
     */
    private int wrongPinCount;

    public PinViewModel(Application application) {
        super(application);
        prefs = new AuthPreferences(getApplication());
        wrongPinCount = prefs.getInt("wrong_pins");
    }

    protected static byte[] clearBytes(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = 0;
        return bytes;
    }

    /**
     * Returns the status key for the caller: the first and second failures give
     * "notify_wrong_pin", and the second also raises the warning flag. The third wipes prefs
     * except the language and gives "application_locked".
     */
    private String registerWrongPin() {
        wrongPinCount++;
        prefs.putInt("wrong_pins", wrongPinCount);
        // limit of wrong pin attempts has been reached, therefore wipe the stored data except the language
        if (wrongPinCount == 3) {
            String currLanguage = prefs.getString("current_language");
            prefs.clear();
            prefs.putString("current_language", currLanguage);
            return "application_locked";
        } else if (wrongPinCount == 2)
            prefs.putBoolean("wrong_pins_warning", true);
        return "notify_wrong_pin";
    }

    public static AnimationSet createFadeInAnimation() {
        AnimationSet animation = new AnimationSet(true);
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setStartOffset(0);
        animation.addAnimation(anim);
        return animation;
    }

    public static String maskPin(String pin) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < pin.length(); i++)
            stringBuilder.append('a');
        return stringBuilder.toString();
    }

    /**
     * Returns a status key rather than a boolean: "success", a wrong-PIN key from
     * registerWrongPin, "notify_login_pin_empty", or "notify_an_error_occurred" when the crypto
     * setup fails, which does not count as a wrong attempt.
     */
    public final String checkPin(String pin) {
        try {
            if (pin.length() == 0)
                return "notify_login_pin_empty";
            KeyDerivation keyDerivation = new KeyDerivation(getApplication());
            Cipher GCM = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKey pinKey = KeyDerivation.deriveKey(pin, keyDerivation.salt);
            KeyDerivation.mask(pin);
            // 128 is the GCM tag length in bits; the tag check is what rejects a key derived from
            // a different PIN.
            GCM.init(Cipher.DECRYPT_MODE, pinKey, new GCMParameterSpec(128, KeyDerivation.DEFAULT_SEED));
            String decrypt = new String(GCM.doFinal(keyDerivation.prefs.getBytes("correct_pin_checker")), StandardCharsets.UTF_8);
            maskPin(pin);
            if (decrypt.equals("correct_pin")) {
                wrongPinCount = 0;
                prefs.putBoolean("wrong_pins_warning", false);
                prefs.putInt("wrong_pins", wrongPinCount);
                return "success";
            } else {
                // pinHash was unencrypted without error, but plainText returned is wrong
                return registerWrongPin();
            }
        } catch (NoSuchAlgorithmException | InvalidKeyException |
                InvalidAlgorithmParameterException | NoSuchPaddingException |
                InvalidKeySpecException | IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException ex) {
            ex.printStackTrace();
            // a wrong pin fails the GCM authentication
            return registerWrongPin();
        }
        return "notify_an_error_occurred";
    }

    /**
     * Example: a sync that stored server 10,000 and phone 7,000 gives an offset of 3,000, so a
     * current clock of 20,000 returns 23,000. An offset within one second either way, or no
     * positive server time, leaves the phone clock as is.
     */
    public final Long getCorrectedTime() {
        Long server_date = prefs.getLong("server_date_when_synced");
        Long phone_date = prefs.getLong("phone_date_when_synced");
        Long current_date = Calendar.getInstance().getTimeInMillis();
        if (server_date > 0 && (server_date - phone_date > 1000 || server_date - phone_date < -1000))
            current_date += (server_date - phone_date);
        return current_date;
    }
}
