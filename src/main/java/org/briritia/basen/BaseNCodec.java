package org.briritia.basen;

import java.util.Arrays;

/**
 * Abstract superclass for Base-N encoders and decoders.
 */
public abstract class BaseNCodec {

    /**
     * Holds thread context so classes can be thread-safe.
     *
     */
    static final class Context {

        /**
         * Place holder for the bytes we're dealing with for our based logic. Bitwise operations store and extract the
         * encoding or decoding from this variable.
         */
        int ibitWorkArea;

        /**
         * Place holder for the bytes we're dealing with for our based logic. Bitwise operations store and extract the
         * encoding or decoding from this variable.
         */
        long lbitWorkArea;

        /**
         * Buffer for streaming.
         */
        byte[] buffer;

        /**
         * Position where next character should be written in the buffer.
         */
        int pos;

        /**
         * Position where next character should be read from the buffer.
         */
        int readPos;

        /**
         * Boolean flag to indicate the EOF has been reached.
         */
        boolean eof;

        /**
         * Variable tracks how many characters have been written to the current line.
         */
        int currentLinePos;

        /**
         * Modulus value kept between calls.
         */
        int modulus;

        /**
         * Constructs a new Context.
          */
        Context() {
        }

        /**
         * Returns a String useful for debugging.
         *
         * @return a String useful for debugging.
         */
        @Override
        public final String toString() {
            // For debugging only. The whole buffer is printed, so the output grows with the
            // buffer, which can be up to 8192 bytes or more.
            return String.format("%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, "
                            + "modulus=%s, pos=%s, readPos=%s]", this.getClass().getSimpleName(), Arrays.toString(buffer),
                    Integer.valueOf(currentLinePos), Boolean.valueOf(eof), Integer.valueOf(ibitWorkArea),
                    Long.valueOf(lbitWorkArea), Integer.valueOf(modulus), Integer.valueOf(pos), Integer.valueOf(readPos));
        }
    }

    /**
     * EOF
     */
    static final int EOF = -1;

    /**
     * The number of bytes in the smallest unencoded unit.
     */
    private final int unencodedBlockSize;

    /**
     * The number of bytes in the smallest encoded unit.
     */
    private final int encodedBlockSize;

    /**
     * Chunksize for encoding. Always zero, so the encoded data is never chunked.
     */
    protected final int lineLength;

    /**
     * Size of chunk separator. Not used unless {@link #lineLength} > 0.
     */
    private final int lineSeparatorLength;

    /**
     * The equals sign (=) as a byte, kept for older callers.
     */
    @Deprecated
    protected final byte pad;

    /**
     * The byte used for padding.
     */
    protected final byte padByte;

    /**
     * Defines the default buffer size - currently {@value}
     * - must be large enough for at least one encoded block+separator
     */
    private static final int DEFAULT_BUFFER_SIZE = 8192;

    /**
     * Constructs a new instance of {@link BaseNCodec},
     *
     * @param lineSeparatorLength Number of bytes used in separator.
     */
    protected BaseNCodec(final int lineSeparatorLength) {
        // Uses 3-byte unencoded and 4-byte encoded blocks (the Base64 shape). The line length
        // passed here has no effect because the four-argument constructor always stores zero.
        this(3, 4, 0, lineSeparatorLength);
    }

    /**
     * Constructor.
     *
     * @param unencodedBlockSize the size of an unencoded block (e.g. Base64 = 3)
     * @param encodedBlockSize   the size of an encoded block (e.g. Base64 = 4)
     * @param lineLength         ignored; chunking is always disabled
     * @param lineSeparatorLength the number of bytes in the line separator
     */
    protected BaseNCodec(final int unencodedBlockSize, final int encodedBlockSize,
                         final int lineLength, final int lineSeparatorLength) {
        // Both pad and padByte are fixed to '='. containsAlphabetOrPad reads only padByte.
        this.pad = '=';
        this.unencodedBlockSize = unencodedBlockSize;
        this.encodedBlockSize = encodedBlockSize;
        // The lineLength argument is discarded. Chunking is therefore always off, and
        // getEncodedLength never adds separator bytes.
        this.lineLength = 0;
        this.lineSeparatorLength = lineSeparatorLength;
        this.padByte = '=';
    }

    /**
     * Returns the amount of buffered data available for reading.
     *
     * @param context the context to be used
     * @return The amount of buffered data available for reading.
     */
    private static int available(final Context context) {
        // With no buffer, nothing is readable even if pos and readPos still hold values from an
        // earlier buffer. readResults drops the buffer without resetting them.
        return context.buffer != null ? context.pos - context.readPos : 0;
    }

    /**
     * Returns a bool if the given octet is in this Base-N alphabet.
     *
     * @param octet The value to test
     * @return {@code true} if the byte is in this Base-N"alphabet", {@code false} otherwise.
     */
    protected abstract boolean isInAlphabet(byte octet);

    /**
     * Encodes all of the provided data, starting at inPos, for inAvail bytes.
     */
    abstract void encode(byte[] input, int inPos, int inAvail, final Context context);

    /**
     * Decodes a byte array containing characters in the Base-N alphabet.
     *
     * @param input A byte array containing characters from this Base-N "alphabet" (including pad chars) to be decoded.
     * @return a byte array containing binary data; the input itself if it is null or empty
     */
    public final byte[] decode(final byte[] input) {
        // A null input gives null. An empty input is returned as the same array instance, not a
        // new one.
        if (input == null) {
            return null;
        }
        if (input.length == 0) {
           return input;
        }
        final Context context = new Context();
        decode(input, 0, input.length, context);
        // The second call, with inAvail set to EOF (-1), lets the decoder finish any partial block
        // and mark the context as ended. Without it, trailing bytes may be missing from the
        // result.
        decode(input, 0, EOF, context); // Notify decoder of EOF.
        // The context is fresh, so pos counts every decoded byte. When nothing was decoded, the
        // result is an empty array.
        final byte[] result = new byte[context.pos];
        readResults(result, result.length, context);
        return result;
    }

    /**
     * Decodes all of the provided data, starting at inPos, for inAvail bytes. Should be called at least twice: once with
     * the data to decode, and once with inAvail set to "-1" to alert decoder that EOF has been reached.
     *
     * @param input byte[] array of ASCII data to Base-N decode.
     * @param inPos Position to start reading data from.
     * @param inAvail Amount of bytes available from input for decoding.
     * @param context the context to be used
     */
    abstract void decode(byte[] input, int inPos, int inAvail, final Context context);

    /**
     * Tests whether the array contains any byte of the alphabet or the pad byte.
     * @param arrayOctet the bytes to test
     * @return true if such a byte is found, false otherwise
     */
    protected final boolean containsAlphabetOrPad(final byte[] arrayOctet) {
        if (arrayOctet == null) {
            return false;
        }
        // Stops at the first pad byte or alphabet byte. An empty array gives false.
        for (final byte element : arrayOctet) {
            if (padByte == element || isInAlphabet(element)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calculates the amount of space needed to encode the supplied array.
     *
     * @param pArray byte[] array which will later be encoded
     * @return amount of space needed to encode the supplied array.
     * Returns a long since a max-len array will require > Integer.MAX_VALUE
     */
    public final long getEncodedLength(final byte[] pArray) {
        // Calculate non-chunked size - rounded up to allow for padding
        // cast to long is needed to avoid possibility of overflow
        final long len = ((pArray.length + unencodedBlockSize - 1) / unencodedBlockSize) * (long) encodedBlockSize;
        // lineLength is always zero, so this branch never runs and the unchunked length is
        // returned.
        if (lineLength > 0) { // We're using chunking
            // Round up to nearest multiple
            return len + ((len + lineLength - 1) / lineLength) * lineSeparatorLength;
        }
        // Example: 10 input bytes with 3/4 blocks gives (10 + 2) / 3 = 4 blocks, and 4 * 4 = 16
        // bytes. The multiplication is done in long.
        return len;
    }

    /**
     * Copies buffered results into the given array, starting at its first position.
     *
     * @param buffer the array receiving the results
     * @param length the maximum number of bytes to copy
     * @param context the context to be used
     * @return the number of bytes copied, or -1 once EOF is reached and nothing is buffered
     */
    static int readResults(final byte[] buffer, final int length, final Context context) {
        // Copies into the start of the given array, at most length bytes, and advances readPos by
        // the amount copied.
        if (context.buffer != null) {
            final int len = Math.min(available(context), length);
            System.arraycopy(context.buffer, context.readPos, buffer, 0, len);
            context.readPos += len;
            if (context.readPos >= context.pos) {
                // Dropping the buffer makes the next ensureCapacity allocate a new one, which
                // resets pos and readPos to 0.
                context.buffer = null; // everything buffered has been read
            }
            return len;
        }
        // With no buffer, -1 is returned only after the context is marked as ended. Before that, 0
        // means nothing is ready yet.
        return context.eof ? EOF : 0;
    }


    /**
     * Allocates the buffer on first use. It also grows the buffer when fewer than minCapacity
     * bytes remain after pos. The returned array is also stored in the context.
     */
    protected static byte[] ensureCapacity(final int minCapacity, final Context context) {
        if (context.buffer == null || context.buffer.length < context.pos + minCapacity) {
            return allocate(context);
        }
        return context.buffer;
    }



    private static byte[] allocate(final Context context) {
        if (context.buffer == null) {
            // A new buffer starts empty, so both positions are reset. Old values may remain after
            // readResults has discarded the previous buffer.
            context.buffer = new byte[DEFAULT_BUFFER_SIZE];
            context.pos = 0;
            context.readPos = 0;
        } else {
            // Doubling keeps the contents and both positions. Example: 8192 bytes becomes 16384
            // bytes.
            final byte[] b = new byte[context.buffer.length * 2];
            System.arraycopy(context.buffer, 0, b, 0, context.buffer.length);
            context.buffer = b;
        }
        return context.buffer;
    }
}
