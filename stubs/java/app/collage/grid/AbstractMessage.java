// Replacement for a protocol-buffer runtime's message base that keeps unknown fields; their bytes
// pass through protobuf-javanano's CodedInputByteBufferNano and CodedOutputByteBufferNano.
package app.collage.grid;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractMessage extends MessageLite {

    /**
     * Fields read but not known, each whole (tag and value) in arrival order; null when none.
     * ByteBuffer compares and hashes by content.
     */
    protected List<ByteBuffer> unknownFields;

    /** The bytes of the unknown fields; subclasses add their own fields. */
    @Override
    protected int computeSize() {
        int size = 0;
        if (this.unknownFields != null) {
            for (ByteBuffer field : this.unknownFields) {
                size += field.remaining();
            }
        }
        return size;
    }

    /** Writes the unknown fields back as they were read. */
    @Override
    public void writeTo(CodedOutput out) throws CodedOutput.WriteException {
        if (this.unknownFields != null) {
            for (ByteBuffer field : this.unknownFields) {
                out.writeRawBytes(field.array());
            }
        }
    }

    /**
     * Skips the field whose tag was just read and keeps it. Returns false, keeping nothing, for an
     * end-group tag, which ends the message.
     */
    protected boolean storeUnknownField(CodedInput input, int tag) {
        byte[] field = input.skipField(tag);
        if (field == null) {
            return false;
        }
        if (this.unknownFields == null) {
            this.unknownFields = new ArrayList<>();
        }
        this.unknownFields.add(ByteBuffer.wrap(field));
        return true;
    }

    /** A field-by-field copy (Object.clone) with a list of unknown fields of its own. */
    public AbstractMessage copy() throws CloneNotSupportedException {
        AbstractMessage copy = (AbstractMessage) super.clone();
        if (this.unknownFields != null) {
            copy.unknownFields = new ArrayList<>(this.unknownFields);
        }
        return copy;
    }
}
