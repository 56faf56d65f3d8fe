/*
 * Exercises the nano protobuf message classes Session, Item, Envelope, Index, Payload and Level
 * through MessageNano's static toByteArray and mergeFrom. fullSession builds one Session with
 * every field and nested message set, and several tests write it, read it back and compare with
 * equals and hashCode. Other tests feed exact wire bytes to pin single rules: which defaults are
 * left unwritten, how out-of-range level and kind values and unknown fields are handled, how
 * packed and unpacked repeated values merge, how null chunks are skipped and what clone copies.
 */
package app.collage.grid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import app.collage.grid.Messages.Envelope;
import app.collage.grid.Messages.Index;
import app.collage.grid.Messages.Item;
import app.collage.grid.Messages.Level;
import app.collage.grid.Messages.Payload;
import app.collage.grid.Messages.Session;

import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

public class MessagesTest {

    /**
     * Each int is narrowed to its low 8 bits, so wire values above 127 can be written as unsigned
     * numbers: 255 becomes the byte -1 and 172 becomes -84.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    private static Item item(String key, String value) {
        Item item = new Item();
        item.key = key;
        item.value = value;
        return item;
    }

    /**
     * Values aim at encoding edge cases: negative numbers, a sequence above 32 bits,
     * Long.MAX_VALUE, a non-ASCII title, an Item with an empty key, and an explicit 0 in
     * timeoutMillis and status.level. Each call builds a new instance, so a later call gives an
     * untouched reference.
     */
    private static Session fullSession() {
        Session s = new Session();
        s.startTime = 1700000000000L;
        s.endTime = -5;
        s.offset = 300;
        s.sequence = 1L << 40;
        s.title = "Trip é";
        s.count = 3;
        s.priority = -1;
        s.active = true;
        s.entries = new Item[] {item("a", "1"), item("", "only value")};
        s.blob = bytes(1, 2, 3);
        s.digest = bytes(0);
        s.key = bytes(255);
        s.source = "camera";
        s.host = "h";
        s.path = "/p";
        s.note = "n";
        s.timeoutMillis = 0;
        s.kind = 2;
        s.ids = new int[] {1, 300, -7};
        s.envelope = new Envelope();
        s.envelope.code = 404;
        s.envelope.label = "x";
        s.envelope.detail = "d";
        s.index = new Index();
        s.index.names = new String[] {"ab", "c"};
        s.index.aliases = new String[] {"z"};
        s.index.codes = new int[] {0, 150};
        s.index.sizes = new long[] {Long.MAX_VALUE};
        s.index.counts = new long[] {-1, 2};
        s.chunk = new Payload();
        s.chunk.data = bytes(9, 8);
        s.chunk.chunks = new byte[][] {bytes(1), bytes(2, 3)};
        s.chunk.compressed = true;
        s.chunk.name = "part";
        s.status = new Level();
        s.status.level = 0;
        return s;
    }

    @Test
    public void nestedSessionSurvivesWriteAndRead() throws Exception {
        Session source = fullSession();
        byte[] wire = MessageNano.toByteArray(source);
        // Merging into a new Session gives a plain read; merging into a filled one appends
        // repeated fields instead, as packedAndUnpackedValuesAppend shows for ids.
        Session read = MessageNano.mergeFrom(new Session(), wire);
        assertEquals(source, read);
        assertEquals(source.hashCode(), read.hashCode());
        // Writing the read copy gives the very same bytes, so the encoding of this message is
        // deterministic.
        assertArrayEquals(wire, MessageNano.toByteArray(read));
        // The explicit 0 survives the trip and is not taken for the unset value, which reads back
        // as -1.
        assertEquals(0, read.status.level);
        assertEquals(2, read.entries.length);
        read.index.codes[1] = 151;
        // One changed element makes them unequal, so equals compares array contents and read holds
        // its own arrays.
        assertNotEquals(source, read);
    }

    @Test
    public void defaultsWriteNothingAndSizeMatchesBytes() {
        // A new instance of each message writes zero bytes: no field is emitted while at its
        // default.
        assertEquals(0, MessageNano.toByteArray(new Session()).length);
        assertEquals(0, MessageNano.toByteArray(new Level()).length);
        assertEquals(0, MessageNano.toByteArray(new Envelope()).length);
        assertEquals(0, MessageNano.toByteArray(new Payload()).length);
        assertEquals(0, MessageNano.toByteArray(new Index()).length);
        assertEquals(0, MessageNano.toByteArray(new Item()).length);

        Level level = new Level();
        level.level = 0;
        // For Level an explicit 0 is written as a field, so 0 stays distinct from unset.
        assertArrayEquals(bytes(8, 0), MessageNano.toByteArray(level));
        Session session = new Session();
        session.timeoutMillis = 0;
        // timeoutMillis behaves the same: an explicit 0 costs two bytes.
        assertArrayEquals(bytes(120, 0), MessageNano.toByteArray(session));
        session.ids = new int[] {1, 300};
        // 9 = 2 for timeoutMillis plus ids written unpacked, each value behind a two-byte field 20
        // tag: 2 + 1 for the value 1 and 2 + 2 for 300, whose varint takes two bytes.
        assertEquals(9, session.getSerializedSize());
        // toByteArray fails if writeTo emits more or fewer bytes than computeSerializedSize counted
        Session full = fullSession();
        assertEquals(full.getSerializedSize(), MessageNano.toByteArray(full).length);
        // getSerializedSize records its result, which getCachedSize then returns.
        assertEquals(full.getSerializedSize(), full.getCachedSize());
        // clear resets every field and the cached size; afterwards the message writes nothing.
        assertEquals(0, full.clear().getCachedSize());
        assertEquals(0, MessageNano.toByteArray(full).length);
    }

    @Test
    public void outOfRangeLevelAndKindAreReadAndDropped() throws Exception {
        // 18 is read and thrown away, so level keeps its unset value -1.
        assertEquals(-1, MessageNano.mergeFrom(new Level(), bytes(8, 18)).level);
        // A later out-of-range value does not overwrite an earlier accepted one: 17 stays.
        assertEquals(17, MessageNano.mergeFrom(new Level(), bytes(8, 17, 8, 18)).level);
        // the dropped value is consumed: the title after it is still read
        Session s = MessageNano.mergeFrom(new Session(), bytes(152, 1, 1, 152, 1, 3, 18, 1, 't'));
        // The second kind value, 3, is dropped, so kind keeps the earlier 1.
        assertEquals(1, s.kind);
        assertEquals("t", s.title);
        // With only the out-of-range 9 on the wire, kind stays at its default 0.
        assertEquals(0, MessageNano.mergeFrom(new Session(), bytes(152, 1, 9)).kind);
    }

    @Test
    public void packedAndUnpackedValuesAppend() throws Exception {
        // codes: 1 unpacked, then 2 and 300 packed, then 4 unpacked; sizes and counts likewise
        Index index = MessageNano.mergeFrom(new Index(), bytes(24, 1, 26, 3, 2, 172, 2, 24, 4,
                34, 2, 5, 6, 32, 7, 40, 8, 42, 1, 9));
        // Values from both forms are appended in wire order, so one field may mix them.
        assertArrayEquals(new int[] {1, 2, 300, 4}, index.codes);
        assertArrayEquals(new long[] {5, 6, 7}, index.sizes);
        assertArrayEquals(new long[] {8, 9}, index.counts);
        // written back unpacked, read again the same
        assertEquals(index, MessageNano.mergeFrom(new Index(), MessageNano.toByteArray(index)));

        // ids: field 20 unpacked (tag 160) and packed (tag 162), onto ids already held
        Session s = new Session();
        s.ids = new int[] {7};
        MessageNano.mergeFrom(s, bytes(160, 1, 1, 162, 1, 2, 2, 3, 160, 1, 4));
        // Merging never replaces a repeated field: the held 7 stays first and the wire values
        // follow it.
        assertArrayEquals(new int[] {7, 1, 2, 3, 4}, s.ids);
        Index names = MessageNano.mergeFrom(new Index(), bytes(10, 1, 'a', 10, 1, 'b', 18, 0));
        assertArrayEquals(new String[] {"a", "b"}, names.names);
        // A zero-length string still adds an element, so aliases holds one empty string rather
        // than none.
        assertArrayEquals(new String[] {""}, names.aliases);
    }

    @Test
    public void unknownFieldsSurviveReadAndWrite() throws Exception {
        // Envelope: code 5, unknown field 6 (varint 300), label "x", unknown field 7 ("hi")
        byte[] wire = bytes(8, 5, 48, 172, 2, 18, 1, 'x', 58, 2, 'h', 'i');
        Envelope e = MessageNano.mergeFrom(new Envelope(), wire);
        assertEquals(5, e.code);
        assertEquals("x", e.label);
        Envelope known = new Envelope();
        known.code = 5;
        known.label = "x";
        // Unknown fields take part in equals, so matching known values are not enough.
        assertNotEquals(known, e);
        // The 7 extra bytes are the kept unknown fields: 3 for field 6 (tag plus the two-byte
        // varint 300) and 4 for field 7 (tag, length, 'h', 'i').
        assertEquals(known.getSerializedSize() + 7, e.getSerializedSize());
        // known fields first, then the unknown ones by field number
        assertArrayEquals(bytes(8, 5, 18, 1, 'x', 48, 172, 2, 58, 2, 'h', 'i'), MessageNano.toByteArray(e));
        Envelope again = MessageNano.mergeFrom(new Envelope(), MessageNano.toByteArray(e));
        assertEquals(e, again);
        assertEquals(e.hashCode(), again.hashCode());
        // clone carries the unknown fields as well.
        assertEquals(e, e.clone());

        // inside a nested Item of a Session
        Session s = MessageNano.mergeFrom(new Session(), bytes(26, 5, 10, 1, 'k', 40, 1));
        assertEquals("k", s.entries[0].key);
        assertEquals(s, MessageNano.mergeFrom(new Session(), MessageNano.toByteArray(s)));
        // The nested Item keeps its unknown field, the last two bytes, and writes it back inside
        // the same entry.
        assertArrayEquals(bytes(26, 5, 10, 1, 'k', 40, 1), MessageNano.toByteArray(s));
        // clear drops unknown fields too, leaving a message equal to a new one.
        assertEquals(new Envelope(), e.clear());
    }

    @Test
    public void payloadSkipsNullChunks() throws Exception {
        Payload p = new Payload();
        p.chunks = new byte[][] {bytes(1), null, bytes(), bytes(2, 3)};
        // three chunks written: tag, length and bytes each
        assertEquals(3 + 2 + 4, p.getSerializedSize());
        // Each written chunk costs one tag byte and one length byte plus its bytes: 3 for the
        // single byte, 2 for the empty array, 4 for two bytes.
        Payload read = MessageNano.mergeFrom(new Payload(), MessageNano.toByteArray(p));
        // The null is never written, so read holds three chunks and index 2 is what was the fourth
        // entry.
        assertEquals(3, read.chunks.length);
        assertArrayEquals(bytes(2, 3), read.chunks[2]);
        // equals and hashCode skip the null as well: p's four entries equal read's three.
        assertEquals(p, read);
        assertEquals(p.hashCode(), read.hashCode());
    }

    @Test
    public void cloneEqualsSourceAndCopiesWhatItSays() throws Exception {
        Session source = MessageNano.mergeFrom(new Session(), MessageNano.toByteArray(fullSession()));
        Session copy = source.clone();
        assertEquals(source, copy);
        assertEquals(source.hashCode(), copy.hashCode());
        // Repeated messages, int, String and long arrays, the outer chunk array and nested
        // messages are all new objects in the copy.
        assertNotSame(source.entries, copy.entries);
        assertNotSame(source.entries[0], copy.entries[0]);
        assertNotSame(source.ids, copy.ids);
        assertNotSame(source.index.names, copy.index.names);
        assertNotSame(source.index.counts, copy.index.counts);
        assertNotSame(source.chunk.chunks, copy.chunk.chunks);
        assertNotSame(source.status, copy.status);
        // not copied, as clone() says: byte arrays, including each chunk's
        assertSame(source.blob, copy.blob);
        assertSame(source.chunk.chunks[0], copy.chunk.chunks[0]);

        copy.entries[0].value = "changed";
        copy.ids[0] = 99;
        copy.index.names[0] = "other";
        copy.envelope.code = 1;
        copy.status.level = 3;
        copy.chunk.chunks[1] = bytes(4);
        // Every change went to copied parts only: replacing chunks[1] swaps an entry of the copy's
        // own outer array and leaves the shared byte arrays alone, so source still equals a fresh
        // fullSession.
        assertEquals(fullSession(), source);
    }
}
