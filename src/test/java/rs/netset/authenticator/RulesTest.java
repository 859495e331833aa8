/*
 * Checks the units below the screens with fixed inputs: Totp against known vectors, AccountEntry
 * parsing and defaults, the encoded storage of AuthPreferences, and the clock correction
 * PinViewModel derives from the stored sync pair. Codes are compared as strings, so leading zeros
 * are part of each expected value.
 */
package rs.netset.authenticator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rs.netset.authenticator.b.PinViewModel;
import rs.netset.authenticator.c.AccountEntry;
import rs.netset.authenticator.otp.Totp;
import rs.netset.authenticator.security.AuthPreferences;

/**
 * The rules the jobs rest on: code generation, otpauth parsing, the stored encoding and the
 * corrected clock.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Key lengths of 20, 32 and 64 bytes pair with SHA1, SHA256 and SHA512 in the checks below.
     */
    private static final byte[] KEY20 = "12345678901234567890".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] KEY32 = "12345678901234567890123456789012".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] KEY64 = "1234567890123456789012345678901234567890123456789012345678901234".getBytes(StandardCharsets.US_ASCII);
    private static final String SECRET20 = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";
    private static final String SECRET32 = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZA";

    @Test
    public void totpAndHotpGiveTheRfcValues() {
        // RFC 6238, appendix B
        assertEquals("94287082", Totp.generateTotp(KEY20, 30, 8, Totp.HmacAlgorithm.SHA1, 59_000L));
        // The expected code keeps its leading zero.
        assertEquals("07081804", Totp.generateTotp(KEY20, 30, 8, Totp.HmacAlgorithm.SHA1, 1_111_111_109_000L));
        // 20_000_000_000_000 ms is 20_000_000_000 s, beyond the int range, so this case checks a
        // time that must not be narrowed to int.
        assertEquals("65353130", Totp.generateTotp(KEY20, 30, 8, Totp.HmacAlgorithm.SHA1, 20_000_000_000_000L));
        assertEquals("46119246", Totp.generateTotp(KEY32, 30, 8, Totp.HmacAlgorithm.SHA256, 59_000L));
        assertEquals("90693936", Totp.generateTotp(KEY64, 30, 8, Totp.HmacAlgorithm.SHA512, 59_000L));
        // RFC 4226, appendix D
        String[] hotp = {"755224", "287082", "359152", "969429", "338314", "254676", "287922", "162583", "399871", "520489"};
        // HOTP counters 0 to 9 map onto the array index.
        for (int counter = 0; counter < hotp.length; counter++)
            assertEquals(hotp[counter], Totp.generateHotp(KEY20, counter, 6, Totp.HmacAlgorithm.SHA1));
    }

    @Test
    public void steamCodesSpellTheTruncatedValueInItsAlphabet() {
        // Counter 0 truncates to 1284755224 (RFC 4226), written least significant digit first in base 26
        assertEquals("GG5F5", Totp.generateAlphabetTotp(KEY20, 30, 5, Totp.HmacAlgorithm.SHA1, 29_999L));
    }

    private static String codeOf(String uri, long time) {
        AccountEntry entry = new AccountEntry(uri);
        entry.generateCode(time);
        return entry.code;
    }

    @Test
    public void otpauthUrisGiveTheirTypeLabelAndDefaults() {
        AccountEntry totp = new AccountEntry("otpauth://totp/Example:alice@example.com?secret=" + SECRET20 + "&issuer=Example");
        assertEquals(AccountEntry.OtpType.TOTP, totp.type);
        assertEquals("Example:alice@example.com", totp.label);
        assertEquals(30, totp.period);
        // 59_000 ms with a 30 s period is counter 1, which is why the code equals the HOTP code at
        // counter=1.
        assertEquals("287082", codeOf("otpauth://totp/a?secret=" + SECRET20, 59_000L));
        assertEquals("287082", codeOf("otpauth://hotp/a?secret=" + SECRET20 + "&counter=1", 0L));
        // Steam at time 0 is counter 0, giving the same code as the direct check above; its digits
        // default to 5.
        assertEquals("GG5F5", codeOf("otpauth://steam/a?secret=" + SECRET20, 0L));
        // A lowercase secret is accepted because it is upper-cased before the check.
        assertEquals("287082", codeOf("otpauth://totp/a?secret=" + SECRET20.toLowerCase(), 59_000L));
    }

    @Test
    public void otpauthParametersOverrideTheDefaults() {
        assertEquals("46119246", codeOf("otpauth://totp/a?secret=" + SECRET32 + "&algorithm=SHA256&digits=8", 59_000L));
        // With period 60, 119_000 ms gives 119 / 60 = 1, again counter 1, so the 8-digit code
        // equals the one at 59_000 ms with period 30.
        assertEquals("94287082", codeOf("otpauth://totp/a?secret=" + SECRET20 + "&digits=8&period=60", 119_000L));
    }

    @Test
    public void badOtpauthUrisAreRejected() {
        // In order: wrong scheme, unknown type, missing secret, a '1' outside Base32, and an
        // unsupported algorithm name.
        assertThrows(IllegalArgumentException.class, () -> new AccountEntry("https://totp/a?secret=" + SECRET20));
        assertThrows(IllegalArgumentException.class, () -> new AccountEntry("otpauth://motp/a?secret=" + SECRET20));
        assertThrows(IllegalArgumentException.class, () -> new AccountEntry("otpauth://totp/a"));
        assertThrows(IllegalArgumentException.class, () -> new AccountEntry("otpauth://totp/a?secret=GEZ1"));
        assertThrows(IllegalArgumentException.class, () -> new AccountEntry("otpauth://totp/a?secret=" + SECRET20 + "&algorithm=MD5"));
    }

    @Test
    public void preferencesStoreEncodedAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        AuthPreferences prefs = new AuthPreferences(context);
        // A missing key gives a fixed marker string for strings and null for bytes.
        assertEquals("NON_EXISTING_KEY", prefs.getString("entry"));
        assertNull(prefs.getBytes("salt_value"));
        prefs.putString("entry", "otpauth://totp/a");
        assertEquals("otpauth://totp/a", prefs.getString("entry"));
        // Reads the shared preferences file directly: the value sits under an encoded form of the
        // key, not as plain text.
        assertEquals("b3RwYXV0aDovL3RvdHAvYQ==", context.getSharedPreferences("signature_server_authentaction_data", Context.MODE_PRIVATE).getString("ZW50cnk=", null));
        // Covers zero, negative values and both byte extremes in the round trip.
        byte[] bytes = {12, -5, 0, 127, -128};
        prefs.putBytes("salt_value", bytes);
        assertArrayEquals(bytes, prefs.getBytes("salt_value"));
    }

    private static void assertCorrection(long serverMinusPhone, long expected) {
        AuthPreferences prefs = new AuthPreferences(RuntimeEnvironment.getApplication());
        // The stored phone time is fixed, and the server time is set at the wanted offset from it.
        prefs.putLong("phone_date_when_synced", 1_000_000L);
        prefs.putLong("server_date_when_synced", 1_000_000L + serverMinusPhone);
        long before = Calendar.getInstance().getTimeInMillis();
        long corrected = new PinViewModel(RuntimeEnvironment.getApplication()).getCorrectedTime();
        long after = Calendar.getInstance().getTimeInMillis();
        // Clock reads before and after the call bracket the result, so the check holds however
        // long the call takes.
        assertTrue(before + expected <= corrected && corrected <= after + expected);
    }

    @Test
    public void theClockIsCorrectedOnlyByOffsetsOverOneSecond() {
        assertCorrection(5_000L, 5_000L);
        assertCorrection(-5_000L, -5_000L);
        // A ±5 s offset is applied in either direction, while 900 ms is under the one-second
        // threshold and leaves the clock uncorrected.
        assertCorrection(900L, 0L);
    }
}
