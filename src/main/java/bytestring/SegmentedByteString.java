/*
 * Presents the readable bytes of a chain of Buffer segments as one ByteString without copying
 * them. The constructor keeps each segment's data array plus a directory of offsets, and byte
 * lookup, comparison, hashing, copying and writing back to a Buffer all walk that directory.
 * getByte and both rangeEquals methods use segmentIndex to find their starting segment by binary
 * search. Conversions to text, substrings and lowercase first flatten the bytes through
 * toByteString, which copies them into a new array on each call.
 */
package bytestring;

import java.util.Arrays;

/**
 * An immutable sequence of bytes.
 *
 */
public final class SegmentedByteString extends ByteString {
  /**
   * Data arrays of the referenced segments, one per segment, in buffer order; each array may hold
   * bytes outside this string's range.
   */
  public final transient byte[][] segments;
  /**
   * Twice segments.length entries: the first half holds each segment's cumulative end offset in
   * this string, the second half its start index inside its data array. Segments of 4 bytes at pos
   * 2 and 6 bytes at pos 0 give [4, 10, 2, 0].
   */
  public final transient int[] directory;

  public SegmentedByteString(Buffer buffer, int byteCount) {
    super(null); // Pass null to signify byte array is segmented.
    // byteCount must lie between 0 and buffer.size, otherwise ArrayIndexOutOfBoundsException is
    // thrown before any segment is touched.
    Util.checkOffsetAndCount(buffer.size, 0, byteCount);

    // Walk through the buffer to count how many segments we'll need.
    int offset = 0;
    int segmentCount = 0;
    // Stops once the running total reaches byteCount, so segments after the last needed one are
    // neither counted nor referenced.
    for (Segment s = buffer.head; offset < byteCount; s = s.next) {
      if (s.limit == s.pos) {
        throw new AssertionError("s.limit == s.pos"); // Empty segments are not allowed!
      }

      offset += (s.limit - s.pos);
      segmentCount++;
    }

    // Now walk through the buffer again to assign segments and directory.
    segments = new byte[segmentCount][];
    directory = new int[segmentCount * 2];
    offset = 0;
    segmentCount = 0;
    for (Segment s = buffer.head; offset < byteCount; s = s.next) {
      segments[segmentCount] = s.data;
      offset += (s.limit - s.pos);
      // Prevent the sub-ByteString from having more bytes than byteCount.
      directory[segmentCount] = offset > byteCount ? byteCount : offset;
      directory[segments.length + segmentCount] = s.pos;
      // Flags the Segment because its data array is now also referenced by this object.
      s.shared = true;
      segmentCount++;
    }
  }

  @Override public String utf8() {
    return toByteString().utf8();
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof ByteString) {
      ByteString that = (ByteString) o;
      return that.size() == size()
          && rangeEquals(0, that, 0, size());
    } else {
      return false;
    }
  }

  @Override public byte getByte(int pos) {
    // Bounds check against size(), the last cumulative end offset.
    Util.checkOffsetAndCount(directory[segments.length - 1], pos, 1);
    int segment = segmentIndex(pos);
    // Converts pos to an index in the segment's array: subtract the segment's start in this
    // string, add its start in the array. With directory [4, 10, 2, 0], pos 5 is in segment 1 at
    // array index 5 - 4 + 0 = 1.
    int segmentPos = segment == 0 ? 0 : directory[segment - 1];
    int segmentOffset = directory[segments.length + segment];
    return segments[segment][pos - segmentPos + segmentOffset];
  }

  @Override public int hashCode() {
    // A cached 0 means not yet computed, so a sequence whose hash really is 0 is recomputed on
    // each call.
    int result = hashCode;
    if (result != 0) return result;

    result = 1;
    int segmentPos = 0;
    for (int s = 0, segmentCount = segments.length; s < segmentCount; s++) {
      byte[] segment = segments[s];
      int segmentOffset = directory[segmentCount + s];
      int nextSegmentOffset = directory[s];
      // Despite its name this is the exclusive end index in the array: the segment's length plus
      // its start.
      int segmentSize = nextSegmentOffset - segmentPos + segmentOffset;
      for (int i = segmentOffset; i < segmentSize; i++) {
        // Same 31-based formula as Arrays.hashCode over the whole byte sequence.
        result = 31 * result + segment[i];
      }
      segmentPos = nextSegmentOffset;
    }
    return hashCode = result;
  }

  @Override public String base64() {
    return toByteString().base64();
  }

  @Override public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
    // An out-of-range offset returns false instead of throwing; bounds on other are left to its
    // own rangeEquals.
    if (offset < 0 || offset > size() - byteCount) return false;

    // Go segment by segment. We immediately need to find the starting segment.
    for (int s = segmentIndex(offset); byteCount > 0; s++) {
      int segmentPos = s == 0 ? 0 : directory[s - 1];
      int segmentOffset = directory[segments.length + s];
      int nextSegmentOffset = directory[s];
      // The segmentPos terms cancel, so this is the bytes left in segment s from offset, capped by
      // the bytes still to compare.
      int length =
          Math.min(byteCount, (nextSegmentOffset - segmentPos) + segmentPos - offset);
      if (!other.rangeEquals(
          otherOffset, segments[s], offset - segmentPos + segmentOffset, length)) {
        return false;
      }

      byteCount -= length;
      offset += length;
      otherOffset += length;
    }

    return true;
  }

  @Override public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
    // Both ranges are checked up front, so the loop never reads past either array.
    if ((offset < 0 || offset > size() - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount)) {
      return false;
    }

    // Go segment by segment. We immediately need to find the starting segment.
    for (int s = segmentIndex(offset); byteCount > 0; s++) {
      int segmentPos = s == 0 ? 0 : directory[s - 1];
      int segmentOffset = directory[segments.length + s];
      int nextSegmentOffset = directory[s];
      int length =
          Math.min(byteCount, (nextSegmentOffset - segmentPos) + segmentPos - offset);
      if (!Util.arrayRangeEquals(
          segments[s], offset - segmentPos + segmentOffset, other, otherOffset, length)) {
        return false;
      }

      byteCount -= length;
      offset += length;
      otherOffset += length;
    }

    return true;
  }

  @Override public int size() {
    return directory[segments.length - 1];
  }

  @Override public ByteString substring(int beginIndex, int endIndex) {
    return toByteString().substring(beginIndex, endIndex);
  }

  @Override public ByteString toAsciiLowercase() {
    return toByteString().toAsciiLowercase();
  }

  @Override public String toString() {
    return toByteString().toString();
  }

  @Override public byte[] toByteArray() {
    int byteCount = directory[segments.length - 1];
    byte[] result = new byte[byteCount];
    int offset = 0;
    int segmentCount = segments.length;
    for (int s = 0; s < segmentCount; s++) {
      int segmentPos = directory[segmentCount + s];
      int nextSegmentOffset = directory[s];
      // offset holds the cumulative start of segment s, so the difference is that segment's
      // length.
      int segmentSize = nextSegmentOffset - offset;
      System.arraycopy(segments[s], segmentPos, result, offset, segmentSize);
      offset = nextSegmentOffset;
    }
    return result;
  }

  @Override public String hex() {
    return toByteString().hex();
  }

  @Override public void write(Buffer buffer) {
    int s = 0;
    for (int i = 0, segmentCount = segments.length; i < segmentCount; i++) {
      int segmentPos = segmentCount + i;
      int segmentOffset = directory[segmentPos];
      int nextSegmentOffset = directory[i];
      // Wraps the existing array without copying; the limit is the start plus this segment's
      // length.
      Segment segment = new Segment(segments[i], segmentOffset,
              segmentOffset + nextSegmentOffset - s, true, false);
      // An empty buffer gets a one-segment circular list pointing to itself; otherwise the new
      // segment is pushed after the tail, head.prev.
      if (buffer.head == null) {
        segment.prev = segment.next = segment;
        buffer.head = segment;
      } else {
        buffer.head.prev.push(segment);
      }
      s = nextSegmentOffset;
    }
    // s ends at the last cumulative offset, which is the whole size.
    buffer.size += s;
  }

  /**
   * Returns the index of the segment that can be expected to contain the byte at {@code pos}.
   */
  public final int segmentIndex(int pos) {
    // Searches the cumulative ends for pos + 1. A hit at i means pos is the last byte of segment
    // i; a miss gives the insertion point, the first segment ending after pos. With ends [4, 10],
    // pos 3 finds index 0 and pos 4 inserts at 1.
    int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
    return i >= 0 ? i : ~i;
  }

  public final ByteString toByteString() {
    // Copies every byte into a new flat ByteString on each call.
    return new ByteString(toByteArray());
  }

}
