/*
 * Turns an otpauth URI into an account and produces its current one-time code. The constructor
 * validates and decodes everything up front, throwing IllegalArgumentException on bad input (also
 * as NumberFormatException, a subclass, for non-numeric digits, period or counter). generateCode
 * then writes the result into the public code field. The secret, digits and algorithm are fixed at
 * parse time, while type, label, period and counter stay public and mutable, so a caller may
 * advance counter between calls to get successive HOTP codes.
 */
package rs.netset.authenticator.c;

import android.net.Uri;

import java.util.Locale;

import org.apache.commons.codec.binary.Base32;

import rs.netset.authenticator.otp.Totp;

/**
 * One OTP account, parsed from an otpauth URI:
 * otpauth://TYPE/LABEL?secret=BASE32[&issuer=..][&algorithm=..][&digits=..][&period=..][&counter=..]
 * where TYPE is totp, hotp or steam. Anything else throws.
 */
public final class AccountEntry {

    public enum OtpType { TOTP, HOTP, STEAM }

    public OtpType type;
    public String label;
    public String code;
    public long period;
    public long counter;
    public long timestamp;

    private final byte[] secret;
    private final int digits;
    private final Totp.HmacAlgorithm algorithm;

    public AccountEntry(String uri) {
        Uri parsed = Uri.parse(uri);
        // Both the scheme and a non-null host are required; the host carries the type, so 'totp'
        // becomes TOTP through valueOf, and an unknown host such as 'motp' makes valueOf throw.
        if (!"otpauth".equals(parsed.getScheme()) || parsed.getHost() == null)
            throw new IllegalArgumentException("not an otpauth URI");
        type = OtpType.valueOf(parsed.getHost().toUpperCase(Locale.ROOT));
        // Strips only the single leading slash of the path, so a label such as 'Issuer:name' keeps
        // its colon.
        label = parsed.getPath() == null ? "" : parsed.getPath().replaceFirst("^/", "");

        // Upper-casing first lets lowercase secrets pass the alphabet check and decode to the same
        // bytes.
        String secretText = parameter(parsed, "secret", "").toUpperCase(Locale.ROOT);
        Base32 base32 = new Base32();
        if (secretText.isEmpty() || !base32.isInAlphabet(secretText))
            throw new IllegalArgumentException("missing or invalid secret");
        secret = base32.decode(secretText);

        algorithm = Totp.HmacAlgorithm.valueOf(parameter(parsed, "algorithm", Totp.DEFAULT_ALGORITHM.name()).toUpperCase(Locale.ROOT));
        // Steam codes default to five characters, all other types to six.
        digits = Integer.parseInt(parameter(parsed, "digits", type == OtpType.STEAM ? "5" : "6"));
        period = Long.parseLong(parameter(parsed, "period", "30"));
        counter = Long.parseLong(parameter(parsed, "counter", "0"));
    }

    private static String parameter(Uri uri, String name, String defaultValue) {
        String value = uri.getQueryParameter(name);
        return value == null ? defaultValue : value;
    }

    public void generateCode(long timeMillis) {
        // HOTP ignores timeMillis and uses the stored counter; TOTP is the default branch.
        switch (type) {
            case HOTP:
                code = Totp.generateHotp(secret, counter, digits, algorithm);
                break;
            case STEAM:
                code = Totp.generateAlphabetTotp(secret, (int) period, digits, algorithm, timeMillis);
                break;
            default:
                code = Totp.generateTotp(secret, (int) period, digits, algorithm, timeMillis);
        }
    }
}
