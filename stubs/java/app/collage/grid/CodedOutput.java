// Replacement for a protocol-buffer runtime's output stream, handing the encoding on to
// protobuf-javanano's CodedOutputByteBufferNano.
package app.collage.grid;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class CodedOutput {

    /** A write that failed, such as one past the end of the buffer. */
    public static final class WriteException extends IOException {

        WriteException(IOException cause) {
            super(cause.getMessage(), cause);
        }
    }

    private interface Write {
        void run() throws IOException;
    }

    private final CodedOutputByteBufferNano out;

    /** Writes into buffer from its start. */
    public CodedOutput(byte[] buffer) {
        this.out = CodedOutputByteBufferNano.newInstance(buffer);
    }

    private static void run(Write write) throws WriteException {
        try {
            write.run();
        } catch (IOException e) {
            throw new WriteException(e);
        }
    }

    public static int computeInt32Size(int field, int value) {
        return CodedOutputByteBufferNano.computeInt32Size(field, value);
    }

    public static int computeInt64Size(int field, long value) {
        return CodedOutputByteBufferNano.computeInt64Size(field, value);
    }

    public static int computeUInt64Size(int field, long value) {
        return CodedOutputByteBufferNano.computeUInt64Size(field, value);
    }

    public static int computeBoolSize(int field, boolean value) {
        return CodedOutputByteBufferNano.computeBoolSize(field, value);
    }

    public static int computeStringSize(int field, String value) {
        return CodedOutputByteBufferNano.computeStringSize(field, value);
    }

    public static int computeBytesSize(int field, byte[] value) {
        return CodedOutputByteBufferNano.computeBytesSize(field, value);
    }

    /** Tag, length prefix and the message's bytes; caches the message's size for writeMessage. */
    public static int computeMessageSize(int field, MessageLite message) {
        int size = message.getSerializedSize();
        return CodedOutputByteBufferNano.computeTagSize(field)
                + CodedOutputByteBufferNano.computeRawVarint32Size(size) + size;
    }

    public static int computeInt32SizeNoTag(int value) {
        return CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
    }

    public static int computeInt64SizeNoTag(long value) {
        return CodedOutputByteBufferNano.computeInt64SizeNoTag(value);
    }

    public static int computeStringSizeNoTag(String value) {
        return CodedOutputByteBufferNano.computeStringSizeNoTag(value);
    }

    public static int computeBytesSizeNoTag(byte[] value) {
        return CodedOutputByteBufferNano.computeBytesSizeNoTag(value);
    }

    public void writeInt32(int field, int value) throws WriteException {
        run(() -> this.out.writeInt32(field, value));
    }

    public void writeInt64(int field, long value) throws WriteException {
        run(() -> this.out.writeInt64(field, value));
    }

    public void writeUInt64(int field, long value) throws WriteException {
        run(() -> this.out.writeUInt64(field, value));
    }

    public void writeBool(int field, boolean value) throws WriteException {
        run(() -> this.out.writeBool(field, value));
    }

    public void writeString(int field, String value) throws WriteException {
        run(() -> this.out.writeString(field, value));
    }

    public void writeBytes(int field, byte[] value) throws WriteException {
        run(() -> this.out.writeBytes(field, value));
    }

    /** Tag (wire type 2), the message's cached size, then the message. */
    public void writeMessage(int field, MessageLite message) throws WriteException {
        run(() -> {
            this.out.writeTag(field, 2);
            this.out.writeRawVarint32(message.getCachedSize());
        });
        message.writeTo(this);
    }

    void writeRawBytes(byte[] bytes) throws WriteException {
        run(() -> this.out.writeRawBytes(bytes));
    }

    /** Throws IllegalStateException if the buffer was not filled to its end. */
    void checkNoSpaceLeft() {
        this.out.checkNoSpaceLeft();
    }
}
