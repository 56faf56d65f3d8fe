// Replacement for a protocol-buffer runtime's input stream, handing the decoding on to
// protobuf-javanano's CodedInputByteBufferNano; read errors come out as UncheckedIOException.
package app.collage.grid;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class CodedInput {

    interface Read<T> {
        T get() throws IOException;
    }

    final CodedInputByteBufferNano in;

    /** Where the tag last returned by readTag starts. */
    private int tagStart;

    public CodedInput(byte[] data) {
        this.in = CodedInputByteBufferNano.newInstance(data);
    }

    static <T> T read(Read<T> read) {
        try {
            return read.get();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The next tag, or 0 at the end of the input or of the current limit. */
    public int readTag() {
        this.tagStart = this.in.getPosition();
        return read(this.in::readTag);
    }

    public int readInt32() {
        return read(this.in::readInt32);
    }

    public long readInt64() {
        return read(this.in::readInt64);
    }

    public long readUInt64() {
        return read(this.in::readUInt64);
    }

    public boolean readBool() {
        return read(this.in::readBool);
    }

    public String readString() {
        return read(this.in::readString);
    }

    public byte[] readBytes() {
        return read(this.in::readBytes);
    }

    public int readRawVarint32() {
        return read(this.in::readRawVarint32);
    }

    /** Reads a length prefix, then merges that many bytes into message. */
    public void readMessage(MessageLite message) {
        int oldLimit = pushLimit(readRawVarint32());
        message.mergeFromTyped(this);
        checkLastTagWas(0);
        popLimit(oldLimit);
    }

    /** Ends the input byteLimit bytes from here; returns the old limit for popLimit. */
    public int pushLimit(int byteLimit) {
        return read(() -> this.in.pushLimit(byteLimit));
    }

    public void popLimit(int oldLimit) {
        this.in.popLimit(oldLimit);
    }

    public int getBytesUntilLimit() {
        return this.in.getBytesUntilLimit();
    }

    public int getPosition() {
        return this.in.getPosition();
    }

    public void rewindToPosition(int position) {
        this.in.rewindToPosition(position);
    }

    void checkLastTagWas(int tag) {
        read(() -> {
            this.in.checkLastTagWas(tag);
            return null;
        });
    }

    /**
     * Skips the field whose tag readTag just returned. Gives the field's bytes, tag included, or
     * null for an end-group tag.
     */
    byte[] skipField(int tag) {
        if (!read(() -> this.in.skipField(tag))) {
            return null;
        }
        return this.in.getData(this.tagStart, this.in.getPosition() - this.tagStart);
    }
}
