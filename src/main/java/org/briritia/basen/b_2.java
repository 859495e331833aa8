package org.briritia.basen;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Standard Base64 (RFC 4648 alphabet, '=' padding, no line breaks) on the BaseNCodec buffers.
 * AuthPreferences stores its keys and values through the two static calls.
 */
public final class b_2 extends BaseNCodec {

    private static final byte[] ENCODE_TABLE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] DECODE_TABLE = new byte[128];
    private static final int MASK_6BITS = 0x3f;

    static {
        Arrays.fill(DECODE_TABLE, (byte) -1);
        for (int i = 0; i < ENCODE_TABLE.length; i++) {
            DECODE_TABLE[ENCODE_TABLE[i]] = (byte) i;
        }
    }

    private b_2() {
        super(0);
    }

    /**
     * Encodes the bytes as Base64.
     */
    public static byte[] a(final byte[] data) {
        final b_2 codec = new b_2();
        final Context2 context = new Context2();
        codec.encode(data, 0, data.length, context);
        codec.encode(data, 0, EOF, context); // Notify encoder of EOF.
        final byte[] result = new byte[context.pos];
        readResults(result, result.length, context);
        return result;
    }

    /**
     * Decodes Base64 bytes; characters outside the alphabet are skipped.
     */
    public static byte[] b(final byte[] data) {
        return new b_2().decode(data);
    }

    @Override
    protected boolean isInAlphabet(final byte octet) {
        return octet >= 0 && DECODE_TABLE[octet] != -1;
    }

    @Override
    void encode(final byte[] input, int inPos, final int inAvail, final Context2 context) {
        if (context.eof) {
            return;
        }
        if (inAvail < 0) {
            context.eof = true;
            if (context.modulus == 0) {
                return;
            }
            final byte[] buffer = ensureCapacity(4, context);
            if (context.modulus == 1) { // 8 bits left: two characters and two pads
                buffer[context.pos++] = ENCODE_TABLE[(context.ibitWorkArea >> 2) & MASK_6BITS];
                buffer[context.pos++] = ENCODE_TABLE[(context.ibitWorkArea << 4) & MASK_6BITS];
                buffer[context.pos++] = padByte;
            } else { // 16 bits left: three characters and one pad
                buffer[context.pos++] = ENCODE_TABLE[(context.ibitWorkArea >> 10) & MASK_6BITS];
                buffer[context.pos++] = ENCODE_TABLE[(context.ibitWorkArea >> 4) & MASK_6BITS];
                buffer[context.pos++] = ENCODE_TABLE[(context.ibitWorkArea << 2) & MASK_6BITS];
            }
            buffer[context.pos++] = padByte;
            return;
        }
        for (int i = 0; i < inAvail; i++) {
            final byte[] buffer = ensureCapacity(4, context);
            context.modulus = (context.modulus + 1) % 3;
            context.ibitWorkArea = (context.ibitWorkArea << 8) + (input[inPos++] & 0xff);
            if (context.modulus == 0) { // 3 bytes = 24 bits = 4 characters
                buffer[context.pos++] = ENCODE_TABLE[(context.ibitWorkArea >> 18) & MASK_6BITS];
                buffer[context.pos++] = ENCODE_TABLE[(context.ibitWorkArea >> 12) & MASK_6BITS];
                buffer[context.pos++] = ENCODE_TABLE[(context.ibitWorkArea >> 6) & MASK_6BITS];
                buffer[context.pos++] = ENCODE_TABLE[context.ibitWorkArea & MASK_6BITS];
            }
        }
    }

    @Override
    void decode(final byte[] input, int inPos, final int inAvail, final Context2 context) {
        if (context.eof) {
            return;
        }
        if (inAvail < 0) {
            context.eof = true;
        }
        for (int i = 0; i < inAvail; i++) {
            final byte[] buffer = ensureCapacity(3, context);
            final byte b = input[inPos++];
            if (b == padByte) {
                context.eof = true;
                break;
            }
            if (isInAlphabet(b)) {
                context.modulus = (context.modulus + 1) % 4;
                context.ibitWorkArea = (context.ibitWorkArea << 6) + DECODE_TABLE[b];
                if (context.modulus == 0) { // 4 characters = 3 bytes
                    buffer[context.pos++] = (byte) (context.ibitWorkArea >> 16);
                    buffer[context.pos++] = (byte) (context.ibitWorkArea >> 8);
                    buffer[context.pos++] = (byte) context.ibitWorkArea;
                }
            }
        }
        // A last block of 2 or 3 characters carries 1 or 2 bytes; a lone character carries none
        if (context.eof && context.modulus > 1) {
            final byte[] buffer = ensureCapacity(3, context);
            if (context.modulus == 2) {
                buffer[context.pos++] = (byte) (context.ibitWorkArea >> 4);
            } else {
                buffer[context.pos++] = (byte) (context.ibitWorkArea >> 10);
                buffer[context.pos++] = (byte) (context.ibitWorkArea >> 2);
            }
        }
    }
}
