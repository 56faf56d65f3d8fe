// Replacement for a protocol-buffer runtime's wire helpers, handing on to protobuf-javanano's
// WireFormatNano.
package app.collage.grid;

import com.google.protobuf.nano.WireFormatNano;

final class WireUtil {

    static final byte[] EMPTY_BYTES = WireFormatNano.EMPTY_BYTES;

    static final byte[][] EMPTY_BYTES_ARRAY = WireFormatNano.EMPTY_BYTES_ARRAY;

    static final String[] EMPTY_STRING_ARRAY = WireFormatNano.EMPTY_STRING_ARRAY;

    static final int[] EMPTY_INT_ARRAY = WireFormatNano.EMPTY_INT_ARRAY;

    static final long[] EMPTY_LONG_ARRAY = WireFormatNano.EMPTY_LONG_ARRAY;

    private WireUtil() {
    }

    /**
     * Counts the field just tagged plus the fields with the same tag that directly follow it, then
     * rewinds to where the count began.
     */
    static int getRepeatedFieldArrayLength(CodedInput input, int tag) {
        return CodedInput.read(() -> WireFormatNano.getRepeatedFieldArrayLength(input.in, tag));
    }
}
