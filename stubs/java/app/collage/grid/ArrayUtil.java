// Replacement for a protocol-buffer runtime's array helpers, handing on to protobuf-javanano's
// InternalNano. Null and empty arrays compare equal; null elements are skipped.
package app.collage.grid;

import com.google.protobuf.nano.InternalNano;

final class ArrayUtil {

    /** Guards lazy creation of shared empty arrays. */
    static final Object LOCK = InternalNano.LAZY_INIT_LOCK;

    private ArrayUtil() {
    }

    static boolean equals(int[] a, int[] b) {
        return InternalNano.equals(a, b);
    }

    static boolean equals(long[] a, long[] b) {
        return InternalNano.equals(a, b);
    }

    static boolean equals(byte[][] a, byte[][] b) {
        return InternalNano.equals(a, b);
    }

    static boolean equals(Object[] a, Object[] b) {
        return InternalNano.equals(a, b);
    }

    static int hashCode(int[] a) {
        return InternalNano.hashCode(a);
    }

    static int hashCode(long[] a) {
        return InternalNano.hashCode(a);
    }

    static int hashCode(byte[][] a) {
        return InternalNano.hashCode(a);
    }

    static int hashCode(Object[] a) {
        return InternalNano.hashCode(a);
    }
}
