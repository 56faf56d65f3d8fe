// Replacement for a protocol-buffer runtime's message base; the wire encoding is handed on to
// protobuf-javanano through CodedOutput and CodedInput.
package app.collage.grid;

import java.io.IOException;
import java.io.UncheckedIOException;

public abstract class MessageLite {

    /** Bytes counted by the last getSerializedSize, or -1 when not counted since the last clear. */
    protected volatile int cachedSize = -1;

    /** Counts the bytes writeTo emits. */
    protected abstract int computeSize();

    public abstract void writeTo(CodedOutput out) throws CodedOutput.WriteException;

    /** Reads fields into this message until the end of the input or of the current limit. */
    public abstract MessageLite mergeFromTyped(CodedInput in);

    public abstract MessageLite copyMessage();

    /** Counts the bytes of this message anew and caches the count in cachedSize. */
    public int getSerializedSize() {
        int size = computeSize();
        this.cachedSize = size;
        return size;
    }

    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    /** The message's bytes; throws IllegalStateException if computeSize and writeTo disagree. */
    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        CodedOutput out = new CodedOutput(bytes);
        try {
            writeTo(out);
        } catch (CodedOutput.WriteException e) {
            throw new IllegalStateException("writeTo wrote more than computeSize counted", e);
        }
        out.checkNoSpaceLeft();
        return bytes;
    }

    /** Reads data into message (normally a new one) and returns it; malformed data throws. */
    public static <T extends MessageLite> T parseFrom(T message, byte[] data) throws IOException {
        CodedInput input = new CodedInput(data);
        try {
            message.mergeFromTyped(input);
            input.checkLastTagWas(0);
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
        return message;
    }
}
