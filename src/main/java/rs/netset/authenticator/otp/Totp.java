/*
 * Generates one-time passwords from a shared key. hmacTruncate computes an HMAC over an 8-byte
 * big-endian counter and applies dynamic truncation to get a non-negative 31-bit integer; the
 * public methods turn that integer into a code. HOTP uses the counter directly, while both TOTP
 * variants derive it from a millisecond time and an interval in seconds. The decimal variants keep
 * the low decimal digits, and the alphabet variant spells the value in base 26.
 */
package rs.netset.authenticator.otp;

import java.nio.ByteBuffer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Totp {

    public enum HmacAlgorithm { SHA1, SHA256, SHA512 }
    public static final HmacAlgorithm DEFAULT_ALGORITHM = HmacAlgorithm.SHA1;

    /**
     * 26 symbols, so each output character is one base-26 digit of the truncated value.
     */
    private static final char[] ALPHABET =
            new char[] {
                    '2', '3', '4', '5', '6', '7', '8', '9',
                    'B', 'C', 'D', 'F', 'G', 'H', 'J', 'K',
                    'M', 'N', 'P', 'Q', 'R', 'T', 'V', 'W',
                    'X', 'Y'
            };

    private static int hmacAtTime(byte[] key, int interval, long time, HmacAlgorithm algorithm) {
        long counter = time / interval;
        return hmacTruncate(key, counter, algorithm);
    }

    /**
     * Any exception, such as an unknown algorithm name, is printed and the method returns 0
     * instead of throwing.
     */
    private static int hmacTruncate(byte[] key, long counter, HmacAlgorithm algorithm) {
        int hash = 0;
        try {
            byte[] data = ByteBuffer.allocate(8).putLong(counter).array();

            String algorithmName = "Hmac" + algorithm.toString();
            Mac mac = Mac.getInstance(algorithmName);
            mac.init(new SecretKeySpec(key, algorithmName));
            byte[] hmac = mac.doFinal(data);

            // The low nibble of the last byte picks an offset from 0 to 15. For example, a last
            // byte of 0x5A gives offset 10, so bytes 10 to 13 are read, with the top bit masked
            // off to keep the result non-negative.
            int offset = hmac[hmac.length - 1] & 0x0F;
            int truncatedHmac = (hmac[offset] & 0x7f) << 24 |
                    (hmac[offset + 1] & 0xff) << 16 |
                    (hmac[offset + 2] & 0xff) << 8 |
                    (hmac[offset + 3] & 0xff);
            hash = truncatedHmac;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return hash;
    }

    public static String generateHotp(byte[] key, long counter, int digits, HmacAlgorithm algorithm) {
        int hmac = hmacTruncate(key, counter, algorithm);
        int relevant = (int) Math.pow(10, digits);
        // For example, 1284755224 with 6 digits leaves 755224; the format pads short results, so
        // 42 becomes 000042.
        hmac %= relevant;
        return String.format("%0" + digits + "d", hmac);
    }

    public static String generateTotp(byte[] key, int interval, int digits, HmacAlgorithm algorithm, long time){
        // Milliseconds become seconds, then hmacAtTime divides by the interval: 59000 ms with
        // interval 30 gives counter 1. An interval of 0 throws ArithmeticException, which the
        // catch in hmacTruncate does not cover.
        time /= 1000L;
        int hmac = hmacAtTime(key, interval, time, algorithm);
        int relevant = (int) Math.pow(10, digits);
        hmac %= relevant;
        return String.format("%0" + digits + "d", hmac);
    }

    public static String generateAlphabetTotp(byte[] key, int interval, int digits, HmacAlgorithm algorithm, long time){
        time /= 1000L;
        int hmac = hmacAtTime(key, interval, time, algorithm);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++){
            // Digits come out least significant first: 27 gives '3', then 1 gives '3', then '2'
            // fills each remaining position.
            sb.append(ALPHABET[hmac % ALPHABET.length]);
            hmac /= ALPHABET.length;
        }
        return sb.toString();
    }
}
