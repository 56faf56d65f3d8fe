/*
 * Defines six protobuf-nano message classes that turn themselves into protobuf wire-format bytes
 * and back. computeSerializedSize predicts the byte count. writeTo then emits the fields in
 * ascending field-number order, skipping any that hold their default. mergeFrom reads tags in a
 * loop until end of input: it overwrites scalars, appends to repeated arrays and merges into
 * sub-messages it already holds. Session is the composite record: it nests Item entries plus one
 * Index, Envelope, Payload and Level, so its size, write, clone, equality and hash routines call
 * into theirs. Because parsing accumulates, a reused instance needs clear (reset for Item) before
 * it reads a fresh message.
 */
package app.collage.grid;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Serves only as a namespace; it declares no methods, and each nested class is static, so callers
 * create them with new Messages.Envelope() and the like, without any outer instance.
 */
public interface Messages {

    /**
     * A message with three scalar fields: int32 code as field 1 and the strings label and detail
     * as fields 2 and 3. Every known field is a primitive or an immutable String, so the plain
     * super.clone in clone already gives an independent copy of them.
     */
    public static final class Envelope extends ExtendableMessageNano<Envelope>
            implements Cloneable {

        /**
         * Written as field 1 only when nonzero, so a code of 0 and an absent code read back the
         * same way.
         */
        public int code;

        @Override
        protected int computeSerializedSize() {
            // The inherited size covers stored unknown fields, which super.writeTo appends, so the
            // total matches the bytes writeTo actually produces.
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                // Worked example: code 150 costs one tag byte (8) plus a two-byte varint (96 01),
                // so 3 bytes. A negative code is sign-extended to a 10-byte varint, so it costs
                // 11.
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            // label and detail must not be null here, because calling equals on a null field
            // throws NullPointerException; clear and the field initialisers always set them to "".
            // Example: label "ab" adds 1 tag byte, 1 length byte and 2 data bytes, so 4.
            if (!this.label.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.label);
            }
            if (!this.detail.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.detail);
            }
            return size;
        }

        /**
         * Puts every field back to its default and drops any unknown fields. The constructor calls
         * it, and it returns this so calls can be chained.
         */
        public Envelope clear() {
            this.code = 0;
            this.label = "";
            this.detail = "";
            this.unknownFieldData = null;
            // -1 marks the cached serialized size as not computed, so the next size query recounts
            // rather than reusing a total from before the clear.
            this.cachedSize = -1;
            return this;
        }

        public Envelope clone() {
            try {
                return super.clone();
            } catch (CloneNotSupportedException e) {
                // Cannot be reached while the class implements Cloneable; the checked exception is
                // wrapped only because super.clone declares it.
                throw new AssertionError(e);
            }
        }

        public Envelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag yields 0 at end of input; otherwise the tag is (fieldNumber << 3) |
                // wireType, so 8 is field 1 as a varint, 18 is field 2 and 26 is field 3, both
                // length-delimited.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // Leaves the switch and reaches the return below; each known field instead
                        // uses continue to read the next tag.
                        break;
                    case 8:
                        this.code = input.readInt32();
                        continue;
                    case 18:
                        this.label = input.readString();
                        continue;
                    case 26:
                        this.detail = input.readString();
                        continue;
                    default:
                        // Unrecognised tags are kept by the runtime so they can be written back; a
                        // false result stops the loop and returns the message as parsed so far.
                        if (!super.storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (this.code != 0) {
                out.writeInt32(1, this.code);
            }
            if (!this.label.equals("")) {
                out.writeString(2, this.label);
            }
            if (!this.detail.equals("")) {
                out.writeString(3, this.detail);
            }
            // Unknown fields go last, after all known ones. computeSerializedSize counts them the
            // same way through its super call.
            super.writeTo(out);
        }

        /**
         * Field 2; empty means not written.
         */
        public String label = "";

        /**
         * Field 3; empty means not written.
         */
        public String detail = "";

        public Envelope() {
            clear();
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Envelope)) {
                return false;
            }
            Envelope other = (Envelope) o;
            // Strings are compared null-aware, even though clear never leaves them null, so
            // messages whose fields were set to null directly still compare without throwing.
            if (this.code != other.code || !(this.label == null ? other.label == null : this.label.equals(other.label)) || !(this.detail == null ? other.detail == null : this.detail.equals(other.detail))) {
                return false;
            }
            // Null and empty unknownFieldData are treated alike, so a cleared message equals one
            // whose unknown set was emptied.
            if (this.unknownFieldData != null && !this.unknownFieldData.isEmpty()) {
                return this.unknownFieldData.equals(other.unknownFieldData);
            }
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        }

        @Override
        public int hashCode() {
            int hashCode;
            // Seeds the hash with the class name; 527 is 17 * 31, and each later field multiplies
            // the running value by 31 before adding its own hash.
            int i = ((getClass().getName().hashCode() + 527) * 31 + this.code) * 31;
            int i1 = ((this.label == null ? 0 : this.label.hashCode()) + i) * 31;
            if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
                hashCode = 0;
            } else {
                hashCode = this.unknownFieldData.hashCode();
            }
            // Null or empty unknown-field data both add 0, which keeps hashCode in line with
            // equals, where the two count as equal.
            return ((this.detail == null ? 0 : this.detail.hashCode()) + i1) * 31 + hashCode;
        }
    }

    /**
     * A message with one int32 enum-like field whose default is -1, not 0. Size, write and clear
     * all test against -1, so 0 is a real value that is written out.
     */
    public static final class Level extends ExtendableMessageNano<Level>
            implements Cloneable {

        /**
         * Holds -1 when unset; after parsing it holds only values from -1 to 17.
         */
        public int level;

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: level 0 is sent as tag 8 and value 0, 2 bytes. Level -1 is left out
            // entirely, so a parsed message with no field 1 keeps -1.
            if (this.level != -1) {
                return size + CodedOutputByteBufferNano.computeInt32Size(1, this.level);
            }
            return size;
        }

        public Level clear() {
            // Restores the -1 default, not 0, so a cleared Level writes nothing for field 1.
            this.level = -1;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public Level clone() {
            try {
                return super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        public Level mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 8: {
                        // Read as int32 before the range check, so a negative value on the wire
                        // arrives as a plain negative int.
                        int value = input.readInt32();
                        // only known values (-1 to 17) are accepted
                        switch (value) {
                            case -1:
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                                this.level = value;
                                continue;
                            // A value outside the accepted range is dropped without going to the
                            // unknown-field store, so it is lost on re-serialization, and level
                            // keeps whatever it held before (-1 after clear).
                            default:
                                continue;
                        }
                    }
                    // Only other tags arrive here: every branch of the inner switch above ends
                    // with continue, so tag 8 never falls through to this case.
                    default:
                        if (!super.storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (this.level != -1) {
                out.writeInt32(1, this.level);
            }
            super.writeTo(out);
        }

        public Level() {
            // The clear call below also sets -1.
            this.level = -1;
            clear();
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Level)) {
                return false;
            }
            Level other = (Level) o;
            if (this.level != other.level) {
                return false;
            }
            if (this.unknownFieldData != null && !this.unknownFieldData.isEmpty()) {
                return this.unknownFieldData.equals(other.unknownFieldData);
            }
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        }

        @Override
        public int hashCode() {
            int hashCode = 0;
            // Folds the class-name seed with level; the unknown-field hash is then added
            // unmultiplied, so this class mixes them differently from the others, which is still
            // consistent with equals.
            int i2 = ((getClass().getName().hashCode() + 527) * 31 + this.level) * 31;
            if (this.unknownFieldData != null && !this.unknownFieldData.isEmpty()) {
                hashCode = this.unknownFieldData.hashCode();
            }
            return hashCode + i2;
        }
    }

    /**
     * A message holding a single byte blob (field 1), repeated byte chunks (field 2), a compressed
     * flag (field 3) and a name string (field 4).
     */
    public static final class Payload extends ExtendableMessageNano<Payload>
            implements Cloneable {

        /**
         * Field 1; any zero-length array counts as unset, not only this shared constant.
         */
        public byte[] data = WireFormatNano.EMPTY_BYTES;

        /**
         * May hold null elements; size and write both skip them, so the nulls never reach the wire
         * and are absent after a round trip.
         */
        public byte[][] chunks = WireFormatNano.EMPTY_BYTES_ARRAY;

        /**
         * Field 3; false is the default and is never written.
         */
        public boolean compressed;

        @Override
        protected int computeSerializedSize() {
            int i = 0;
            int size = super.computeSerializedSize();
            // Arrays.equals compares contents, so a fresh new byte[0] is skipped just like
            // EMPTY_BYTES, and size and write stay in agreement.
            if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, this.data);
            }
            if (this.chunks != null && this.chunks.length > 0) {
                // dataSize sums each chunk's length prefix plus its bytes; dataCount counts the
                // non-null chunks, one tag byte each, since field 2 fits in a one-byte tag.
                int dataSize = 0;
                int dataCount = 0;
                while (i < this.chunks.length) {
                    byte[] element = this.chunks[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(element);
                    }
                    i++;
                }
                // Example: chunks of 3 and 200 bytes cost 1+3 and 2+200, so dataSize is 206; two
                // tag bytes bring the chunk total to 208.
                size = (size + dataSize) + (dataCount * 1);
            }
            if (this.compressed) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.compressed);
            }
            // name must not be null here, for the same reason as the other string fields.
            if (!this.name.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(4, this.name);
            }
            return size;
        }

        public Payload clear() {
            this.data = WireFormatNano.EMPTY_BYTES;
            this.name = "";
            // Uses the shared empty two-dimensional array; having no slots, it cannot be changed
            // through any message that holds it.
            this.chunks = WireFormatNano.EMPTY_BYTES_ARRAY;
            this.compressed = false;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public Payload mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    // Tag 10 is field 1, length-delimited: the blob is replaced, not appended.
                    case 10:
                        this.data = input.readBytes();
                        continue;
                    // Tag 18 is field 2. getRepeatedFieldArrayLength counts how many field-2
                    // records follow in a row, starting with the current one, and rewinds, so the
                    // array grows once per run rather than once per element.
                    case 18: {
                        int i;
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        if (this.chunks == null) {
                            i = 0;
                        } else {
                            i = this.chunks.length;
                        }
                        // New values go after any chunks already held, so merging twice keeps the
                        // chunks from both inputs.
                        byte[][] newArray = new byte[(i + arrayLength)][];
                        if (i != 0) {
                            System.arraycopy(this.chunks, 0, newArray, 0, i);
                        }
                        // Reads each element and then consumes the next tag, which the count
                        // guarantees is another 18. Example: one chunk held and three in the run
                        // gives an array of 4; slots 1 and 2 are read here and slot 3 below.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readBytes();
                            input.readTag();
                            i++;
                        }
                        // The last element is read without consuming a tag, so the outer loop's
                        // readTag sees whatever comes after the run.
                        newArray[i] = input.readBytes();
                        this.chunks = newArray;
                        continue;
                    }
                    // Tag 24 is field 3, varint bool.
                    case 24:
                        this.compressed = input.readBool();
                        continue;
                    // Tag 34 is field 4, length-delimited string.
                    case 34:
                        this.name = input.readString();
                        continue;
                    default:
                        if (!super.storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
                out.writeBytes(1, this.data);
            }
            if (this.chunks != null && this.chunks.length > 0) {
                for (int i = 0; i < this.chunks.length; i++) {
                    byte[] element = this.chunks[i];
                    if (element != null) {
                        // Zero-length chunks are still written, since only null is skipped; this
                        // matches the count in computeSerializedSize.
                        out.writeBytes(2, element);
                    }
                }
            }
            if (this.compressed) {
                out.writeBool(3, this.compressed);
            }
            if (!this.name.equals("")) {
                out.writeString(4, this.name);
            }
            super.writeTo(out);
        }

        /**
         * Field 4; empty means not written.
         */
        public String name = "";

        public Payload() {
            // Sets data, chunks and name through clear, even though the initialisers already hold
            // the same defaults.
            clear();
        }

        /**
         * Only the outer chunks array is re-created. The byte arrays inside it are the same
         * objects as in the source, so writing into one chunk's bytes shows in both messages. A
         * null or empty chunks array is left as super.clone produced it.
         */
        public Payload clone() {
            Payload copy;
            try {
                copy = super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
            // An empty chunks array holds no byte arrays to share, so the copy can keep the same
            // instance.
            if (this.chunks == null || this.chunks.length <= 0) {
                return copy;
            }
            copy.chunks = this.chunks.clone();
            return copy;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Payload)) {
                return false;
            }
            Payload other = (Payload) o;
            // All four fields must match before unknown fields are compared; data is compared by
            // content, not by identity.
            if (Arrays.equals(this.data, other.data) && (this.name == null ? other.name == null : this.name.equals(other.name)) && InternalNano.equals(this.chunks, other.chunks) && this.compressed == other.compressed) {
                if (this.unknownFieldData != null && !this.unknownFieldData.isEmpty()) {
                    return this.unknownFieldData.equals(other.unknownFieldData);
                }
                return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
            }
            return false;
        }

        @Override
        public int hashCode() {
            int hashCode = 0;
            // Hashes data by content with Arrays.hashCode, so equal byte sequences in distinct
            // arrays hash alike, as equals requires.
            int hashCode2 = ((getClass().getName().hashCode() + 527) * 31 + Arrays.hashCode(this.data)) * 31;
            int i2 = (((this.name == null ? 0 : this.name.hashCode()) + hashCode2) * 31 + InternalNano.hashCode(this.chunks)) * 31;
            if (!(this.unknownFieldData == null || this.unknownFieldData.isEmpty())) {
                hashCode = this.unknownFieldData.hashCode();
            }
            // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
            return ((this.compressed ? 1231 : 1237) + i2) * 31 + hashCode;
        }
    }

    /**
     * A message of five repeated fields: strings names (1) and aliases (2), int32 codes (3), and
     * int64 sizes (4) and counts (5). The numeric ones are parsed in both packed and unpacked form
     * but always written unpacked.
     */
    public static final class Index extends ExtendableMessageNano<Index>
            implements Cloneable {

        /**
         * Field 1; null elements are skipped on size and write.
         */
        public String[] names = WireFormatNano.EMPTY_STRING_ARRAY;

        /**
         * Field 2; null elements are skipped on size and write.
         */
        public String[] aliases = WireFormatNano.EMPTY_STRING_ARRAY;

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null name costs its length-prefixed UTF-8 size plus one tag byte; a null
            // array or element adds nothing.
            if (this.names != null && this.names.length > 0) {
                int dataSize = 0;
                int dataCount = 0;
                for (int i = 0; i < this.names.length; i++) {
                    String element = this.names[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size = (size + dataSize) + (dataCount * 1);
            }
            if (this.aliases != null && this.aliases.length > 0) {
                int dataSize2 = 0;
                int dataCount2 = 0;
                for (int i2 = 0; i2 < this.aliases.length; i2++) {
                    String element2 = this.aliases[i2];
                    if (element2 != null) {
                        dataCount2++;
                        dataSize2 += CodedOutputByteBufferNano.computeStringSizeNoTag(element2);
                    }
                }
                size = (size + dataSize2) + (dataCount2 * 1);
            }
            // Counted unpacked: one tag byte per code plus its varint. A negative code takes 10
            // bytes, so {-1} costs 11.
            if (this.codes != null && this.codes.length > 0) {
                int dataSize3 = 0;
                for (int code : this.codes) {
                    dataSize3 += CodedOutputByteBufferNano.computeInt32SizeNoTag(code);
                }
                // Unlike the string lists, these int arrays have no null elements to skip, so the
                // tag count is simply the array length.
                size = (size + dataSize3) + (this.codes.length * 1);
            }
            // Example: sizes {1, 128} give varints of 1 and 2 bytes plus 2 tag bytes, so 5.
            if (this.sizes != null && this.sizes.length > 0) {
                int dataSize4 = 0;
                for (long value : this.sizes) {
                    dataSize4 += CodedOutputByteBufferNano.computeInt64SizeNoTag(value);
                }
                size = (size + dataSize4) + (this.sizes.length * 1);
            }
            // An empty counts array adds nothing, so the size built so far is the result.
            if (this.counts == null || this.counts.length <= 0) {
                return size;
            }
            int dataSize5 = 0;
            for (long value2 : this.counts) {
                dataSize5 += CodedOutputByteBufferNano.computeInt64SizeNoTag(value2);
            }
            return (size + dataSize5) + (this.counts.length * 1);
        }

        public Index mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    // Tag 10 is field 1; the run is counted and appended as in the repeated cases
                    // of the other classes, with the last element read without its following tag.
                    case 10: {
                        int i;
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        if (this.names == null) {
                            i = 0;
                        } else {
                            i = this.names.length;
                        }
                        String[] newArray = new String[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.names, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readString();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readString();
                        this.names = newArray;
                        continue;
                    }
                    // Tag 18 is field 2, aliases; same append-and-count pattern, so earlier
                    // aliases are kept.
                    case 18: {
                        int i3;
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        if (this.aliases == null) {
                            i3 = 0;
                        } else {
                            i3 = this.aliases.length;
                        }
                        String[] newArray = new String[(i3 + arrayLength)];
                        if (i3 != 0) {
                            System.arraycopy(this.aliases, 0, newArray, 0, i3);
                        }
                        while (i3 < newArray.length - 1) {
                            newArray[i3] = input.readString();
                            input.readTag();
                            i3++;
                        }
                        newArray[i3] = input.readString();
                        this.aliases = newArray;
                        continue;
                    }
                    // Tag 24 is field 3 sent unpacked, one varint per record.
                    case 24: {
                        int i2;
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        if (this.codes == null) {
                            i2 = 0;
                        } else {
                            i2 = this.codes.length;
                        }
                        int[] newArray = new int[(i2 + arrayLength)];
                        if (i2 != 0) {
                            System.arraycopy(this.codes, 0, newArray, 0, i2);
                        }
                        while (i2 < newArray.length - 1) {
                            newArray[i2] = input.readInt32();
                            input.readTag();
                            i2++;
                        }
                        newArray[i2] = input.readInt32();
                        this.codes = newArray;
                        continue;
                    }
                    case 26: {
                        // packed encoding: count the values first, then rewind and read them
                        int length = input.pushLimit(input.readRawVarint32());
                        // startPos marks the first value so rewindToPosition can replay the same
                        // bytes once the count is known; the limit makes getBytesUntilLimit reach
                        // 0 at the end of the run. Example: the bytes 01 AC 02 hold 1 and 300, so
                        // the count is 2.
                        int startPos = input.getPosition();
                        int i4 = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            i4++;
                        }
                        input.rewindToPosition(startPos);
                        int i2;
                        if (this.codes == null) {
                            i2 = 0;
                        } else {
                            i2 = this.codes.length;
                        }
                        // Sized to the old codes plus the counted values, so packed and unpacked
                        // records for field 3 can be mixed and all are kept in wire order.
                        int[] newArray = new int[(i2 + i4)];
                        if (i2 != 0) {
                            System.arraycopy(this.codes, 0, newArray, 0, i2);
                        }
                        while (i2 < newArray.length) {
                            newArray[i2] = input.readInt32();
                            i2++;
                        }
                        this.codes = newArray;
                        // pushLimit returned the enclosing limit; restoring it lets the outer loop
                        // read past the packed run.
                        input.popLimit(length);
                        continue;
                    }
                    // Tag 32 is field 4, sizes, unpacked as int64 varints.
                    case 32: {
                        int i;
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                        if (this.sizes == null) {
                            i = 0;
                        } else {
                            i = this.sizes.length;
                        }
                        long[] newArray = new long[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.sizes, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readInt64();
                        this.sizes = newArray;
                        continue;
                    }
                    // Tag 34 is the packed form of sizes: it takes the same two passes as packed
                    // codes, counting int64 values up to the limit, rewinding and then filling the
                    // enlarged array.
                    case 34: {
                        int length = input.pushLimit(input.readRawVarint32());
                        int startPos = input.getPosition();
                        int i6 = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            i6++;
                        }
                        input.rewindToPosition(startPos);
                        int i5;
                        if (this.sizes == null) {
                            i5 = 0;
                        } else {
                            i5 = this.sizes.length;
                        }
                        long[] newArray = new long[(i5 + i6)];
                        if (i5 != 0) {
                            System.arraycopy(this.sizes, 0, newArray, 0, i5);
                        }
                        while (i5 < newArray.length) {
                            newArray[i5] = input.readInt64();
                            i5++;
                        }
                        this.sizes = newArray;
                        input.popLimit(length);
                        continue;
                    }
                    // Tag 40 is field 5, counts, unpacked.
                    case 40: {
                        int i;
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
                        if (this.counts == null) {
                            i = 0;
                        } else {
                            i = this.counts.length;
                        }
                        long[] newArray = new long[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.counts, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readInt64();
                        this.counts = newArray;
                        continue;
                    }
                    // Tag 42 is the packed form of counts; the values are appended after any
                    // counts already held, then the outer limit is restored.
                    case 42: {
                        int length = input.pushLimit(input.readRawVarint32());
                        int startPos = input.getPosition();
                        int i8 = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            i8++;
                        }
                        input.rewindToPosition(startPos);
                        int i7;
                        if (this.counts == null) {
                            i7 = 0;
                        } else {
                            i7 = this.counts.length;
                        }
                        long[] newArray = new long[(i7 + i8)];
                        if (i7 != 0) {
                            System.arraycopy(this.counts, 0, newArray, 0, i7);
                        }
                        while (i7 < newArray.length) {
                            newArray[i7] = input.readInt64();
                            i7++;
                        }
                        this.counts = newArray;
                        input.popLimit(length);
                        continue;
                    }
                    default:
                        if (!super.storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            // Same order and skip rules as computeSerializedSize, so the bytes written match the
            // predicted size.
            if (this.names != null && this.names.length > 0) {
                for (int i2 = 0; i2 < this.names.length; i2++) {
                    String element = this.names[i2];
                    if (element != null) {
                        out.writeString(1, element);
                    }
                }
            }
            if (this.aliases != null && this.aliases.length > 0) {
                for (int i3 = 0; i3 < this.aliases.length; i3++) {
                    String element2 = this.aliases[i3];
                    if (element2 != null) {
                        out.writeString(2, element2);
                    }
                }
            }
            // Writes codes, sizes and counts one tag per value, the unpacked form the parser's 24,
            // 32 and 40 cases read back.
            if (this.codes != null && this.codes.length > 0) {
                for (int code : this.codes) {
                    out.writeInt32(3, code);
                }
            }
            if (this.sizes != null && this.sizes.length > 0) {
                for (long value : this.sizes) {
                    out.writeInt64(4, value);
                }
            }
            if (this.counts != null && this.counts.length > 0) {
                for (long value2 : this.counts) {
                    out.writeInt64(5, value2);
                }
            }
            super.writeTo(out);
        }

        /**
         * Field 3; holds a 32-bit int per entry.
         */
        public int[] codes = WireFormatNano.EMPTY_INT_ARRAY;

        /**
         * Field 4; holds 64-bit values.
         */
        public long[] sizes = WireFormatNano.EMPTY_LONG_ARRAY;

        /**
         * Field 5; holds 64-bit values.
         */
        public long[] counts = WireFormatNano.EMPTY_LONG_ARRAY;

        public Index() {
            clear();
        }

        public Index clear() {
            // Both string lists share one empty array; this is harmless because mergeFrom always
            // allocates a new array before storing elements.
            String[] strArr = WireFormatNano.EMPTY_STRING_ARRAY;
            this.aliases = strArr;
            this.names = strArr;
            this.codes = WireFormatNano.EMPTY_INT_ARRAY;
            this.sizes = WireFormatNano.EMPTY_LONG_ARRAY;
            this.counts = WireFormatNano.EMPTY_LONG_ARRAY;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Copies each non-empty repeated array, so writing an element of the copy does not change
         * the source; the strings inside stay shared, being immutable.
         */
        public Index clone() {
            Index copy;
            try {
                copy = super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
            if (this.names != null && this.names.length > 0) {
                copy.names = this.names.clone();
            }
            if (this.aliases != null && this.aliases.length > 0) {
                copy.aliases = this.aliases.clone();
            }
            if (this.codes != null && this.codes.length > 0) {
                copy.codes = this.codes.clone();
            }
            if (this.sizes != null && this.sizes.length > 0) {
                copy.sizes = this.sizes.clone();
            }
            if (this.counts == null || this.counts.length <= 0) {
                return copy;
            }
            copy.counts = this.counts.clone();
            return copy;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Index)) {
                return false;
            }
            Index other = (Index) o;
            // Every repeated field must match element-wise before unknown fields are compared.
            if (InternalNano.equals(this.names, other.names) && InternalNano.equals(this.aliases, other.aliases) && InternalNano.equals(this.codes, other.codes) && InternalNano.equals(this.sizes, other.sizes) && InternalNano.equals(this.counts, other.counts)) {
                if (this.unknownFieldData != null && !this.unknownFieldData.isEmpty()) {
                    return this.unknownFieldData.equals(other.unknownFieldData);
                }
                return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
            }
            return false;
        }

        @Override
        public int hashCode() {
            int hashCode;
            // Combines, in order, the class seed, names, aliases, codes, sizes and counts, each
            // step multiplying by 31; the unknown-field hash is then added last.
            int i = (InternalNano.hashCode(this.counts) + ((InternalNano.hashCode(this.sizes) + ((InternalNano.hashCode(this.codes) + ((((InternalNano.hashCode(this.names) + ((getClass().getName().hashCode() + 527) * 31)) * 31) + InternalNano.hashCode(this.aliases)) * 31)) * 31)) * 31)) * 31;
            if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
                hashCode = 0;
            } else {
                hashCode = this.unknownFieldData.hashCode();
            }
            return hashCode + i;
        }
    }

    /**
     * The composite record. It holds 23 known fields numbered 1 to 24, with no field 5. It nests
     * Item entries (3), an Index (7), an Envelope (9), a Payload (16) and a Level (23).
     */
    public static final class Session extends ExtendableMessageNano<Session>
            implements Cloneable {

        /**
         * Field 1; 0 is unset.
         */
        public long startTime;

        /**
         * Field 17, a two-byte tag; 0 is unset.
         */
        public long endTime;

        /**
         * Field 21; 0 is unset.
         */
        public long offset;

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.startTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.startTime);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }
            // computeMessageSize adds the tag, the length prefix and the Item's own size; null
            // entries are skipped.
            if (this.entries != null && this.entries.length > 0) {
                for (int i2 = 0; i2 < this.entries.length; i2++) {
                    Item element = this.entries[i2];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (!Arrays.equals(this.blob, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, this.blob);
            }
            // digest is field 6 and is tested by content, so any zero-length array is left out.
            if (!Arrays.equals(this.digest, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(6, this.digest);
            }
            // Sub-messages are written whenever they are non-null, even when empty: an empty Index
            // still costs a tag byte and a zero length byte.
            if (this.index != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.index);
            }
            if (!this.source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.source);
            }
            if (this.envelope != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.envelope);
            }
            if (this.active) {
                size += CodedOutputByteBufferNano.computeBoolSize(10, this.active);
            }
            if (this.count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.count);
            }
            if (this.priority != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, this.priority);
            }
            if (!this.host.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.host);
            }
            if (!this.path.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.path);
            }
            // 180000 is the default and is never written. Example: 60000 costs one tag byte (120)
            // plus a three-byte varint, 4 bytes in all.
            if (this.timeoutMillis != 180000L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(15, this.timeoutMillis);
            }
            // Fields 16 and above need two-byte tags; computeMessageSize and the other size
            // helpers account for that themselves.
            if (this.chunk != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(16, this.chunk);
            }
            if (this.endTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(17, this.endTime);
            }
            if (!Arrays.equals(this.key, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(18, this.key);
            }
            if (this.kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(19, this.kind);
            }
            if (this.ids != null && this.ids.length > 0) {
                int dataSize = 0;
                for (int id : this.ids) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(id);
                }
                // Field 20's tag is 160, which needs two varint bytes, hence 2 per id. Example:
                // ids {1, 300} cost 1+2 data bytes plus 4 tag bytes, so 7.
                size = (size + dataSize) + (this.ids.length * 2);
            }
            if (this.offset != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(21, this.offset);
            }
            if (this.sequence != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(22, this.sequence);
            }
            if (this.status != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(23, this.status);
            }
            // note is the highest field, so its size is added and returned in one step.
            if (!this.note.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(24, this.note);
            }
            return size;
        }

        public Session clear() {
            this.startTime = 0;
            this.endTime = 0;
            this.offset = 0;
            this.title = "";
            this.count = 0;
            this.priority = 0;
            this.active = false;
            // The shared zero-length array from Item.emptyArray; clone and equals treat it like
            // any other empty array.
            this.entries = Item.emptyArray();
            this.blob = WireFormatNano.EMPTY_BYTES;
            this.envelope = null;
            this.digest = WireFormatNano.EMPTY_BYTES;
            this.source = "";
            this.host = "";
            this.index = null;
            this.path = "";
            // Resets to the non-zero default, which is why size and write compare against 180000,
            // not 0.
            this.timeoutMillis = 180000L;
            this.chunk = null;
            this.key = WireFormatNano.EMPTY_BYTES;
            this.note = "";
            this.kind = 0;
            this.ids = WireFormatNano.EMPTY_INT_ARRAY;
            this.sequence = 0;
            this.status = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public Session clone() {
            Session copy;
            try {
                copy = super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
            // Builds a new entries array and clones each non-null Item into it, so the copy's
            // entries can be changed without touching the source; null slots stay null.
            if (this.entries != null && this.entries.length > 0) {
                copy.entries = new Item[this.entries.length];
                for (int i = 0; i < this.entries.length; i++) {
                    if (this.entries[i] != null) {
                        copy.entries[i] = this.entries[i].clone();
                    }
                }
            }
            // Each sub-message is cloned through its own clone, so Payload's rule of sharing chunk
            // bytes carries over to chunk here.
            if (this.envelope != null) {
                copy.envelope = this.envelope.clone();
            }
            if (this.index != null) {
                copy.index = this.index.clone();
            }
            if (this.chunk != null) {
                copy.chunk = this.chunk.clone();
            }
            if (this.ids != null && this.ids.length > 0) {
                copy.ids = this.ids.clone();
            }
            if (this.status != null) {
                copy.status = this.status.clone();
            }
            // blob, digest and key are not copied here, so the clone refers to the same byte
            // arrays as the source.
            return copy;
        }

        public Session mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 8:
                        this.startTime = input.readInt64();
                        continue;
                    case 18:
                        this.title = input.readString();
                        continue;
                    // Tag 26 is field 3; each Item in the run is created fresh and filled by
                    // readMessage, which reads the length prefix and parses within it.
                    case 26: {
                        int i;
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        if (this.entries == null) {
                            i = 0;
                        } else {
                            i = this.entries.length;
                        }
                        Item[] newArray = new Item[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.entries, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new Item();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new Item();
                        input.readMessage(newArray[i]);
                        this.entries = newArray;
                        continue;
                    }
                    case 34:
                        this.blob = input.readBytes();
                        continue;
                    case 50:
                        this.digest = input.readBytes();
                        continue;
                    // Tag 58 is field 7. An Index already present is merged into rather than
                    // replaced, so its repeated lists grow across repeated field-7 records.
                    case 58:
                        if (this.index == null) {
                            this.index = new Index();
                        }
                        input.readMessage(this.index);
                        continue;
                    case 66:
                        this.source = input.readString();
                        continue;
                    // Tag 74 is field 9; as with index, a later record merges into the Envelope
                    // already held.
                    case 74:
                        if (this.envelope == null) {
                            this.envelope = new Envelope();
                        }
                        input.readMessage(this.envelope);
                        continue;
                    // Tag 80 is field 10, varint bool.
                    case 80:
                        this.active = input.readBool();
                        continue;
                    case 88:
                        this.count = input.readInt32();
                        continue;
                    case 96:
                        this.priority = input.readInt32();
                        continue;
                    case 106:
                        this.host = input.readString();
                        continue;
                    case 114:
                        this.path = input.readString();
                        continue;
                    // Tag 120 is field 15, read as uint64; a value above Long.MAX_VALUE appears
                    // here as a negative long.
                    case 120:
                        this.timeoutMillis = input.readUInt64();
                        continue;
                    // Tag 130 is field 16, length-delimited, the first field whose tag needs two
                    // bytes.
                    case 130:
                        if (this.chunk == null) {
                            this.chunk = new Payload();
                        }
                        input.readMessage(this.chunk);
                        continue;
                    // Tag 136 is field 17, endTime.
                    case 136:
                        this.endTime = input.readInt64();
                        continue;
                    // Tag 146 is field 18; the key bytes replace any held before.
                    case 146:
                        this.key = input.readBytes();
                        continue;
                    case 152: {
                        // Values outside the accepted range are discarded without being stored as
                        // unknown, so kind keeps its previous value.
                        int value = input.readInt32();
                        // only known values (0 to 2) are accepted
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.kind = value;
                                continue;
                            default:
                                continue;
                        }
                    }
                    // Tag 160 is field 20, ids sent unpacked; each element is followed by another
                    // 160 tag until the last one.
                    case 160: {
                        int i2;
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 160);
                        if (this.ids == null) {
                            i2 = 0;
                        } else {
                            i2 = this.ids.length;
                        }
                        int[] newArray = new int[(i2 + arrayLength)];
                        if (i2 != 0) {
                            System.arraycopy(this.ids, 0, newArray, 0, i2);
                        }
                        while (i2 < newArray.length - 1) {
                            newArray[i2] = input.readInt32();
                            input.readTag();
                            i2++;
                        }
                        newArray[i2] = input.readInt32();
                        this.ids = newArray;
                        continue;
                    }
                    case 162: {
                        // packed encoding: count the values first, then rewind and read them
                        int length = input.pushLimit(input.readRawVarint32());
                        int startPos = input.getPosition();
                        int i3 = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            i3++;
                        }
                        input.rewindToPosition(startPos);
                        int i1;
                        if (this.ids == null) {
                            i1 = 0;
                        } else {
                            i1 = this.ids.length;
                        }
                        // Old ids come first and the counted packed values follow, so repeated
                        // packed runs concatenate in wire order.
                        int[] newArray = new int[(i3 + i1)];
                        if (i1 != 0) {
                            System.arraycopy(this.ids, 0, newArray, 0, i1);
                        }
                        for (; i1 < newArray.length; i1++) {
                            newArray[i1] = input.readInt32();
                        }
                        this.ids = newArray;
                        // Restores the enclosing limit that pushLimit returned, so parsing goes on
                        // past the packed run.
                        input.popLimit(length);
                        continue;
                    }
                    // Tag 168 is field 21, offset.
                    case 168:
                        this.offset = input.readInt64();
                        continue;
                    // Tag 176 is field 22, sequence.
                    case 176:
                        this.sequence = input.readInt64();
                        continue;
                    // Tag 186 is field 23; a held Level is merged into, so a later record whose
                    // level is out of range leaves the earlier level in place.
                    case 186:
                        if (this.status == null) {
                            this.status = new Level();
                        }
                        input.readMessage(this.status);
                        continue;
                    // Tag 194 is field 24, note, the highest known field.
                    case 194:
                        this.note = input.readString();
                        continue;
                    default:
                        if (!super.storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        /**
         * Same order and skip rules as computeSerializedSize. Repeated ids are written unpacked even though
         * the parser also accepts the packed form.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (this.startTime != 0) {
                out.writeInt64(1, this.startTime);
            }
            if (!this.title.equals("")) {
                out.writeString(2, this.title);
            }
            if (this.entries != null && this.entries.length > 0) {
                for (int i2 = 0; i2 < this.entries.length; i2++) {
                    Item element = this.entries[i2];
                    if (element != null) {
                        out.writeMessage(3, element);
                    }
                }
            }
            if (!Arrays.equals(this.blob, WireFormatNano.EMPTY_BYTES)) {
                out.writeBytes(4, this.blob);
            }
            if (!Arrays.equals(this.digest, WireFormatNano.EMPTY_BYTES)) {
                out.writeBytes(6, this.digest);
            }
            if (this.index != null) {
                out.writeMessage(7, this.index);
            }
            if (!this.source.equals("")) {
                out.writeString(8, this.source);
            }
            if (this.envelope != null) {
                out.writeMessage(9, this.envelope);
            }
            if (this.active) {
                out.writeBool(10, this.active);
            }
            if (this.count != 0) {
                out.writeInt32(11, this.count);
            }
            if (this.priority != 0) {
                out.writeInt32(12, this.priority);
            }
            if (!this.host.equals("")) {
                out.writeString(13, this.host);
            }
            if (!this.path.equals("")) {
                out.writeString(14, this.path);
            }
            // Only a timeout that differs from 180000 is written, so the default costs no bytes
            // and is restored by clear on the reading side.
            if (this.timeoutMillis != 180000L) {
                out.writeUInt64(15, this.timeoutMillis);
            }
            if (this.chunk != null) {
                out.writeMessage(16, this.chunk);
            }
            if (this.endTime != 0) {
                out.writeInt64(17, this.endTime);
            }
            if (!Arrays.equals(this.key, WireFormatNano.EMPTY_BYTES)) {
                out.writeBytes(18, this.key);
            }
            if (this.kind != 0) {
                out.writeInt32(19, this.kind);
            }
            if (this.ids != null && this.ids.length > 0) {
                for (int id : this.ids) {
                    out.writeInt32(20, id);
                }
            }
            if (this.offset != 0) {
                out.writeInt64(21, this.offset);
            }
            if (this.sequence != 0) {
                out.writeInt64(22, this.sequence);
            }
            if (this.status != null) {
                out.writeMessage(23, this.status);
            }
            if (!this.note.equals("")) {
                out.writeString(24, this.note);
            }
            // Unknown fields follow field 24, as in the other classes.
            super.writeTo(out);
        }

        /**
         * Field 2; must stay non-null for size and write.
         */
        public String title = "";

        /**
         * Field 11, int32.
         */
        public int count;

        /**
         * Field 12, int32.
         */
        public int priority;

        /**
         * Field 10; written only when true.
         */
        public boolean active;

        /**
         * Field 3; may contain null slots, which size and write skip.
         */
        public Item[] entries = Item.emptyArray();

        /**
         * Field 4; replaced, not appended, when parsed again.
         */
        public byte[] blob = WireFormatNano.EMPTY_BYTES;

        /**
         * Field 9; null means absent, and a non-null value is written even when empty.
         */
        public Envelope envelope;

        public byte[] digest = WireFormatNano.EMPTY_BYTES;

        public String source = "";

        public String host = "";

        /**
         * Field 7; null means absent.
         */
        public Index index;

        public String path = "";

        /**
         * Field 15, sent as uint64; the default 180000 is never on the wire.
         */
        public long timeoutMillis = 180000L;

        /**
         * Field 16; a Payload that is written whenever non-null.
         */
        public Payload chunk;

        /**
         * Field 18; compared and hashed by content.
         */
        public byte[] key = WireFormatNano.EMPTY_BYTES;

        public String note = "";

        /**
         * Field 19; the parser accepts only 0, 1 and 2.
         */
        public int kind;

        /**
         * Field 20; parsed packed or unpacked, written unpacked.
         */
        public int[] ids = WireFormatNano.EMPTY_INT_ARRAY;

        public long sequence;

        /**
         * Field 23; null means absent, otherwise a Level whose own default is -1.
         */
        public Level status;

        public Session() {
            clear();
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Session)) {
                return false;
            }
            Session other = (Session) o;
            // Compares all 23 known fields: byte fields by content, entries and ids element-wise,
            // and sub-messages through their own equals with null equal only to null.
            if (this.startTime != other.startTime || this.endTime != other.endTime || this.offset != other.offset || !(this.title == null ? other.title == null : this.title.equals(other.title)) || this.count != other.count || this.priority != other.priority || this.active != other.active || !InternalNano.equals(this.entries, other.entries) || !Arrays.equals(this.blob, other.blob) || !(this.envelope == null ? other.envelope == null : this.envelope.equals(other.envelope)) || !Arrays.equals(this.digest, other.digest) || !(this.source == null ? other.source == null : this.source.equals(other.source)) || !(this.host == null ? other.host == null : this.host.equals(other.host)) || !(this.index == null ? other.index == null : this.index.equals(other.index)) || !(this.path == null ? other.path == null : this.path.equals(other.path)) || this.timeoutMillis != other.timeoutMillis || !(this.chunk == null ? other.chunk == null : this.chunk.equals(other.chunk)) || !Arrays.equals(this.key, other.key) || !(this.note == null ? other.note == null : this.note.equals(other.note)) || this.kind != other.kind || !InternalNano.equals(this.ids, other.ids) || this.sequence != other.sequence || !(this.status == null ? other.status == null : this.status.equals(other.status))) {
                return false;
            }
            if (this.unknownFieldData != null && !this.unknownFieldData.isEmpty()) {
                return this.unknownFieldData.equals(other.unknownFieldData);
            }
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        }

        @Override
        public int hashCode() {
            // Longs are folded the way Long.hashCode does, XORing the high and low halves.
            // Example: startTime 1L << 32 becomes (2^32 ^ 1), which casts to 1.
            int i = ((((getClass().getName().hashCode() + 527) * 31 + (int) (this.startTime ^ (this.startTime >>> 32))) * 31 + (int) (this.endTime ^ (this.endTime >>> 32))) * 31 + (int) (this.offset ^ (this.offset >>> 32))) * 31;
            int i1 = ((((this.title == null ? 0 : this.title.hashCode()) + i) * 31 + this.count) * 31 + this.priority) * 31;
            int i2 = ((((this.active ? 1231 : 1237) + i1) * 31 + InternalNano.hashCode(this.entries)) * 31 + Arrays.hashCode(this.blob)) * 31;
            int i3 = (((this.envelope == null ? 0 : this.envelope.hashCode()) + i2) * 31 + Arrays.hashCode(this.digest)) * 31;
            int i4 = ((this.source == null ? 0 : this.source.hashCode()) + i3) * 31;
            int i5 = ((this.host == null ? 0 : this.host.hashCode()) + i4) * 31;
            int i6 = ((this.index == null ? 0 : this.index.hashCode()) + i5) * 31;
            int i7 = (((this.path == null ? 0 : this.path.hashCode()) + i6) * 31 + (int) (this.timeoutMillis ^ (this.timeoutMillis >>> 32))) * 31;
            int i8 = (((this.chunk == null ? 0 : this.chunk.hashCode()) + i7) * 31 + Arrays.hashCode(this.key)) * 31;
            // Continues the same multiply-by-31 chain through note, kind, ids and sequence; the
            // field order here differs from declaration order, but equal messages still hash
            // alike.
            int i9 = (((((this.note == null ? 0 : this.note.hashCode()) + i8) * 31 + this.kind) * 31 + InternalNano.hashCode(this.ids)) * 31 + (int) (this.sequence ^ (this.sequence >>> 32))) * 31;
            int hashCode;
            if (this.status == null) {
                hashCode = 0;
            } else {
                hashCode = this.status.hashCode();
            }
            int hashCode2 = 0;
            if (!(this.unknownFieldData == null || this.unknownFieldData.isEmpty())) {
                hashCode2 = this.unknownFieldData.hashCode();
            }
            // status and unknown fields close the chain; null status and empty unknown data both
            // add 0.
            return (hashCode + i9) * 31 + hashCode2;
        }
    }

    /**
     * A key/value pair of strings, key as field 1 and value as field 2, used as the repeated
     * entries of Session. Its reset plays the part clear plays in the other classes.
     */
    public static final class Item extends ExtendableMessageNano<Item>
            implements Cloneable {

        public String key = "";

        public String value = "";

        public Item() {
            // reset sets both strings to "" and drops any unknown fields, so a new Item writes
            // nothing but what super adds.
            reset();
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // key and value must be non-null here; reset and the initialisers keep them at "".
            if (!this.key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            }
            if (!this.value.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.value);
            }
            return size;
        }

        public Item reset() {
            String str = "";
            this.key = str;
            this.value = str;
            this.unknownFieldData = null;
            // Invalidates the cached size so a reused Item is recounted after reset.
            this.cachedSize = -1;
            return this;
        }

        public Item clone() {
            try {
                return super.clone();
            } catch (CloneNotSupportedException e) {
                // Only reachable if Cloneable were removed; the shallow copy is complete for two
                // String fields.
                throw new AssertionError(e);
            }
        }

        public Item mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    // Tag 10 is field 1 and tag 18 is field 2, both length-delimited strings that
                    // replace earlier values.
                    case 10:
                        this.key = input.readString();
                        continue;
                    case 18:
                        this.value = input.readString();
                        continue;
                    default:
                        if (!super.storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (!this.key.equals("")) {
                out.writeString(1, this.key);
            }
            if (!this.value.equals("")) {
                out.writeString(2, this.value);
            }
            super.writeTo(out);
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Item)) {
                return false;
            }
            Item other = (Item) o;
            // key and value are compared null-aware, then unknown fields with null and empty
            // treated alike.
            if (!(this.key == null ? other.key == null : this.key.equals(other.key)) || !(this.value == null ? other.value == null : this.value.equals(other.value))) {
                return false;
            }
            if (this.unknownFieldData != null && !this.unknownFieldData.isEmpty()) {
                return this.unknownFieldData.equals(other.unknownFieldData);
            }
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        }

        @Override
        public int hashCode() {
            int hashCode;
            int i = 0;
            int i1 = (getClass().getName().hashCode() + 527) * 31;
            int i2 = ((this.key == null ? 0 : this.key.hashCode()) + i1) * 31;
            if (this.value == null) {
                hashCode = 0;
            } else {
                hashCode = this.value.hashCode();
            }
            if (!(this.unknownFieldData == null || this.unknownFieldData.isEmpty())) {
                i = this.unknownFieldData.hashCode();
            }
            // Mixes the seed, key, value and unknown data with the usual factor 31; the unknown
            // data adds 0 when null or empty.
            return (hashCode + i2) * 31 + i;
        }

        /**
         * Double-checked lazy creation: the volatile read skips the lock once the array exists,
         * and the second check under the lock stops two threads from each creating one.
         */
        public static Item[] emptyArray() {
            if (cache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cache == null) {
                        cache = new Item[0];
                    }
                }
            }
            return cache;
        }

        /**
         * One zero-length array backs every empty entries field; having no slots, it cannot be
         * changed through any Session that holds it.
         */
        private static volatile Item[] cache;
    }
}
