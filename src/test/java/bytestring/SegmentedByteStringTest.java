/*
 * Tests SegmentedByteString over a Buffer whose 8 bytes are split across two Segments. Reads,
 * equality, hashing, range comparison and writing into another buffer must all match a flat
 * ByteString of the same bytes. twoSegments links the segments by hand, so each test starts from
 * identical data. The last test also covers Util's offset check and byte reversal.
 */
package bytestring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SegmentedByteStringTest {
    private static final byte[] HELLO = "hello, w".getBytes(Util.UTF_8);

    /** "hel" and "lo, w" in two segments whose bytes start at offsets 2 and 1 of their arrays. */
    private static Buffer twoSegments() {
        Buffer buffer = new Buffer();
        // With start 2 and end 5, this segment exposes indices 2 to 4, "hel". The next one, 1 to
        // 6, exposes "lo, w". The x, y and z padding lies outside both ranges, so any read that
        // ignores a segment's start offset shows up as a wrong byte.
        Segment first = new Segment(new byte[] {'x', 'x', 'h', 'e', 'l'}, 2, 5, false, true);
        // A lone segment must point to itself both ways before push can link a second one after
        // it.
        first.next = first.prev = first;
        buffer.head = first;
        first.push(new Segment(new byte[] {'y', 'l', 'o', ',', ' ', 'w', 'z'}, 1, 6, false, true));
        // size is set by hand to 3 + 5 = 8 because the segments are attached directly, not written
        // through the buffer.
        buffer.size = 8;
        return buffer;
    }

    @Test
    public void readsAcrossSegments() {
        SegmentedByteString bytes = new SegmentedByteString(twoSegments(), 8);
        assertEquals(8, bytes.size());
        // Index 2 is the last byte of the first segment and index 3 the first of the second, so
        // these two reads cover the boundary.
        assertEquals('l', bytes.getByte(2));
        assertEquals('l', bytes.getByte(3));
        assertEquals('w', bytes.getByte(7));
        // Index 8 equals the size, the first index out of range.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> bytes.getByte(8));
        assertArrayEquals(HELLO, bytes.toByteArray());
        assertEquals("hello, w", bytes.utf8());
        assertEquals(new ByteString(HELLO).hex(), bytes.hex());
    }

    @Test
    public void equalsAndHashesLikeAFlatString() {
        SegmentedByteString bytes = new SegmentedByteString(twoSegments(), 8);
        ByteString flat = new ByteString(HELLO);
        assertEquals(flat, bytes);
        assertEquals(bytes, flat);
        assertEquals(flat.hashCode(), bytes.hashCode());
        assertNotEquals(new ByteString("hello, W".getBytes(Util.UTF_8)), bytes);
        // A byte string over the first 7 bytes differs from the full 8 bytes but equals the flat
        // "hello, " of the same length.
        assertNotEquals(new SegmentedByteString(twoSegments(), 7), bytes);
        assertEquals(new ByteString("hello, ".getBytes(Util.UTF_8)), new SegmentedByteString(twoSegments(), 7));
    }

    @Test
    public void comparesRanges() {
        SegmentedByteString bytes = new SegmentedByteString(twoSegments(), 8);
        assertTrue(bytes.rangeEquals(2, "llo".getBytes(Util.UTF_8), 0, 3));
        // Bytes 1 to 5 of "-ello,-", that is "ello,", are compared with the segmented bytes from
        // index 1, which also span the segment boundary.
        assertTrue(bytes.rangeEquals(1, new ByteString("-ello,-".getBytes(Util.UTF_8)), 1, 5));
        assertFalse(bytes.rangeEquals(2, "lla".getBytes(Util.UTF_8), 0, 3));
        // From index 6 only "w" remains of the 8 bytes, so a 2-byte comparison runs past the end
        // and is false even though the first byte matches.
        assertFalse(bytes.rangeEquals(6, "w!".getBytes(Util.UTF_8), 0, 2));
    }

    @Test
    public void writesItsSegmentsIntoABuffer() {
        SegmentedByteString bytes = new SegmentedByteString(twoSegments(), 8);
        Buffer buffer = new Buffer();
        new ByteString("> ".getBytes(Util.UTF_8)).write(buffer);
        bytes.write(buffer);
        // 2 prefix bytes plus 8 segmented bytes give 10.
        assertEquals(10, buffer.size);
        assertEquals(new ByteString("> hello, w".getBytes(Util.UTF_8)), new SegmentedByteString(buffer, 10));
    }

    @Test
    public void checksOffsetsAndReversesBytes() {
        // Size 10, offset 7, count 3 ends exactly at the size and passes. Offset 8 would end at 11
        // and throws, as does a negative offset.
        Util.checkOffsetAndCount(10, 7, 3);
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> Util.checkOffsetAndCount(10, 8, 3));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> Util.checkOffsetAndCount(10, -1, 1));
        // Asking for 9 bytes from a buffer of 8 fails in the constructor.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new SegmentedByteString(twoSegments(), 9));
        assertEquals(0x44332211, Util.reverseBytesInt(0x11223344));
        // Only the low 16 bits are compared: reversing 0xff000000 moves the top byte to the
        // bottom, giving 0x000000ff.
        assertEquals(0x00ff, Util.reverseBytesInt(0xff000000) & 0xffff);
        assertEquals((short) 0x3412, Util.reverseBytesShort((short) 0x1234));
        // The short 0x8000 reversed is 0x0080, with no sign carried into the result.
        assertEquals((short) 0x0080, Util.reverseBytesShort((short) 0x8000));
    }
}
