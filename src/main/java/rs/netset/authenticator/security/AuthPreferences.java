package rs.netset.authenticator.security;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Objects;

import org.apache.commons.codec.binary.Base64;

/**
 * Every method uses one private preferences file. Typed values use keys passed through encode,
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
    private static String encode(String s) {
        // Both directions use the platform default charset, so encode and decode must run under
        // the same one.
        return new String(Base64.encodeBase64(s.getBytes()));
    }

    private static String decode(String s) {
        return new String(Base64.decodeBase64(s.getBytes()));
    }

    /**
     * Read from protected mandatory preferences key-value pair mapping
     * @return Integer representation of protected preferences saved.
     */
    public final int getInt(String key) {
        // A missing key returns 0, indistinguishable from a stored 0.
        return context.getSharedPreferences("signature_server_authentaction_data", Context.MODE_PRIVATE).getInt(encode(key),0);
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
    public final void putInt(String key, int integer) {
        SharedPreferences.Editor editor = context.getSharedPreferences("signature_server_authentaction_data", Context.MODE_PRIVATE).edit();
        editor.putInt(encode(key),integer);
        editor.apply();
    }

    /**
     * Store Long to protected mandatory preferences key-value pair mapping
     * @param l Long value that needs to be stored as preference.
     */
    public final void putLong(String key, long l) {
        SharedPreferences.Editor editor = context.getSharedPreferences("signature_server_authentaction_data", Context.MODE_PRIVATE).edit();
        editor.putLong(encode(key), l);
        editor.apply();
    }

    /**
     * Store String to protected mandatory preferences key-value pair mapping
     * @param str String value that needs to be stored as preference.
     */
    public final void putString(String key, String str) {
        SharedPreferences.Editor editor = context.getSharedPreferences("signature_server_authentaction_data", Context.MODE_PRIVATE).edit();
        // The key and the value are both encoded, and only getString decodes the value.
        editor.putString(encode(key), encode(str));
        editor.apply();
    }

    /**
     * Store Boolean to protected mandatory preferences key-value pair mapping
     * @param value Boolean value that needs to be stored as preference.
     */
    public final void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("signature_server_authentaction_data", Context.MODE_PRIVATE).edit();
        editor.putBoolean(encode(key), value);
        editor.apply();
    }

    /**
     * Store byte array to preferences; the key is stored as given, the value as its array string form
     */
    public final void putBytes(String key, byte[] bytes) {
        SharedPreferences.Editor editor = context.getSharedPreferences("signature_server_authentaction_data", Context.MODE_PRIVATE).edit();
        // Arrays.toString writes the form "[12, -5, 0]", which getBytes parses back.
        editor.putString(key, Arrays.toString(bytes));
        editor.apply();
    }

    /**
     * Read from protected mandatory preferences key-value pair mapping
     * @return Long representation of protected preferences saved.
     */
    public final long getLong(String key)
    {
        return context.getSharedPreferences("signature_server_authentaction_data", Context.MODE_PRIVATE).getLong(encode(key), 0L);
    }

    /**
     * Read from protected mandatory preferences key-value pair mapping
     * @return String representation of protected preferences saved.
     */
    public final String getString(String key)
    {
        SharedPreferences pref = context.getSharedPreferences("signature_server_authentaction_data", Context.MODE_PRIVATE);
        // An absent key returns the sentinel "NON_EXISTING_KEY" itself, undecoded, so callers
        // compare against it.
        String res = pref.getString(encode(key), "NON_EXISTING_KEY");
        if(!Objects.requireNonNull(res).equals("NON_EXISTING_KEY")) {
            res = decode(Objects.requireNonNull(pref.getString(encode(key), "NON_EXISTING_KEY")));
        }
        return res;
    }

    /**
     * Read from protected mandatory preferences key-value pair mapping
     * @return Boolean representation of protected preferences saved.
     */
    public final boolean getBoolean(String key)
    {
        // A missing key reads as false.
        return context.getSharedPreferences("signature_server_authentaction_data", Context.MODE_PRIVATE).getBoolean(encode(key), false);
    }

    public final byte[] getBytes(String key)
    {
        // Example: "[12, -5, 0]" loses its brackets to give "12, -5, 0", which splits on ", " into
        // {12, -5, 0}. An absent key returns null.
        String res = context.getSharedPreferences("signature_server_authentaction_data", Context.MODE_PRIVATE).getString(key, "NON_EXISTING_KEY");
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
