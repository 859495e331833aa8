package rs.netset.authenticator.security;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Objects;

import org.briritia.basen.b_2;

/**
 * Every method uses one private preferences file. Typed values use keys passed through encrypt,
 * while putBytes/getBytes use raw keys, so the two groups never see each other's entries.
 */
public final class AuthPreferences {
    private Context context;

    /**
     * Preferences used in app.
     * Keys and values are stored encoded.
     * @param context Context used to open the preferences.
     */
    public AuthPreferences(Context context) { this.context = context; }

    /**
     * Encode key and value prefs
     */
    private static String encrypt(String s) {
        // Both directions use the platform default charset, so encode and decode must run under
        // the same one.
        return new String(b_2.a(s.getBytes()));
    }

    private static String decrypt(String s) {
        return new String(b_2.b(s.getBytes()));
    }

    /**
     * Read from protected mandatory preferences key-value pair mapping
     * @return Integer representation of protected preferences saved.
     */
    public final int getInt2(String string) {
        // A missing key returns 0, indistinguishable from a stored 0.
        return context.getSharedPreferences("signature_server_authentaction_data", Context.MODE_PRIVATE).getInt(encrypt(string),0);
    }

    public final void clear() {
         // Wipes the whole file, including the salt KeyDerivation keeps here.
         SharedPreferences.Editor editor = context.getSharedPreferences("signature_server_authentaction_data", Context.MODE_PRIVATE).edit();
         editor.clear();
         // apply() writes to disk asynchronously, but reads from this process see the change at
         // once.
         editor.apply();
    }

    /**
     * Store Integer to protected mandatory preferences key-value pair mapping
     * @param integer Integer value that needs to be stored as preference.
     */
    public final void putInt(String pin, int integer) {
        SharedPreferences.Editor editor = context.getSharedPreferences("signature_server_authentaction_data", Context.MODE_PRIVATE).edit();
        editor.putInt(encrypt(pin),integer);
        editor.apply();
    }

    /**
     * Store Long to protected mandatory preferences key-value pair mapping
     * @param l Long value that needs to be stored as preference.
     */
    public final void putLong(String pin, long l) {
        SharedPreferences.Editor editor = context.getSharedPreferences("signature_server_authentaction_data", Context.MODE_PRIVATE).edit();
        editor.putLong(encrypt(pin), l);
        editor.apply();
    }

    /**
     * Store String to protected mandatory preferences key-value pair mapping
     * @param str String value that needs to be stored as preference.
     */
    public final void putString(String pin, String str) {
        SharedPreferences.Editor editor = context.getSharedPreferences("signature_server_authentaction_data", Context.MODE_PRIVATE).edit();
        // The key and the value are both encoded, and only getString2 decodes the value.
        editor.putString(encrypt(pin), encrypt(str));
        editor.apply();
    }

    /**
     * Store Boolean to protected mandatory preferences key-value pair mapping
     * @param _boolean Boolean value that needs to be stored as preference.
     */
    public final void putBoolean(String pin, boolean _boolean) {
        SharedPreferences.Editor editor = context.getSharedPreferences("signature_server_authentaction_data", Context.MODE_PRIVATE).edit();
        editor.putBoolean(encrypt(pin), _boolean);
        editor.apply();
    }

    /**
     * Store byte array to preferences; the key is stored as given, the value as its array string form
     */
    public final void putBytes(String pin, byte[] bytes) {
        SharedPreferences.Editor editor = context.getSharedPreferences("signature_server_authentaction_data", Context.MODE_PRIVATE).edit();
        // Arrays.toString writes the form "[12, -5, 0]", which getBytes parses back.
        editor.putString(pin, Arrays.toString(bytes));
        editor.apply();
    }

    /**
     * Read from protected mandatory preferences key-value pair mapping
     * @return Long representation of protected preferences saved.
     */
    public final long getLong2(String pin)
    {
        return context.getSharedPreferences("signature_server_authentaction_data", Context.MODE_PRIVATE).getLong(encrypt(pin), 0L);
    }

    /**
     * Read from protected mandatory preferences key-value pair mapping
     * @return String representation of protected preferences saved.
     */
    public final String getString2(String pin)
    {
        SharedPreferences pref = context.getSharedPreferences("signature_server_authentaction_data", Context.MODE_PRIVATE);
        // An absent key returns the sentinel "NON_EXISTING_KEY" itself, undecoded, so callers
        // compare against it.
        String res = pref.getString(encrypt(pin), "NON_EXISTING_KEY");
        if(!Objects.requireNonNull(res).equals("NON_EXISTING_KEY")) {
            res = decrypt(Objects.requireNonNull(pref.getString(encrypt(pin), "NON_EXISTING_KEY")));
        }
        return res;
    }

    /**
     * Read from protected mandatory preferences key-value pair mapping
     * @return Boolean representation of protected preferences saved.
     */
    public final boolean getBoolean2(String pin)
    {
        // A missing key reads as false.
        return context.getSharedPreferences("signature_server_authentaction_data", Context.MODE_PRIVATE).getBoolean(encrypt(pin), false);
    }

    public final byte[] getBytes(String pin)
    {
        // Example: "[12, -5, 0]" loses its brackets to give "12, -5, 0", which splits on ", " into
        // {12, -5, 0}. An absent key returns null.
        String res = context.getSharedPreferences("signature_server_authentaction_data", Context.MODE_PRIVATE).getString(pin, "NON_EXISTING_KEY");
        if (!Objects.requireNonNull(res).equals("NON_EXISTING_KEY"))
        {
            String[] byteValues = res.substring(1, res.length() - 1).split(", ");
            byte[] bytes = new byte[byteValues.length];
            for (int i=0, len=bytes.length; i<len; i++) {
                bytes[i] = Byte.parseByte(byteValues[i]);
            }
            return bytes;
        }
        return null;
    }
}
