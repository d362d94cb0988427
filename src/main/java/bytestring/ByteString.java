/*
 * Wraps a byte array and offers text, Base64 and hex views, ASCII lowercasing, slicing and range
 * comparison. Equality and the cached hash both follow the bytes, and write links the array into a
 * Buffer without copying it.
 */
package bytestring;

import java.util.Arrays;

/**
 * An immutable sequence of bytes held in one flat array. SegmentedByteString passes null and
 * overrides every method that reads the bytes.
 */
public class ByteString {
  private static final char[] HEX_DIGITS =
      {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

  final byte[] data;
  /** Cached hash; 0 means not yet computed. */
  transient int hashCode;

  public ByteString(byte[] data) {
    this.data = data;
  }

  public String utf8() {
    return new String(data, Util.UTF_8);
  }

  public String base64() {
    return java.util.Base64.getEncoder().encodeToString(data);
  }

  public String hex() {
    char[] result = new char[data.length * 2];
    int c = 0;
    for (byte b : data) {
      // The high nibble comes first, so byte 0xA5 (-91) gives 'a' then '5'. The & 0xf drops the
      // sign bits that >> copies in.
      result[c++] = HEX_DIGITS[(b >> 4) & 0xf];
      result[c++] = HEX_DIGITS[b & 0xf];
    }
    return new String(result);
  }

  public ByteString toAsciiLowercase() {
    // Works on a clone, so the original stays unchanged. Only A..Z are shifted; every other byte,
    // including non-ASCII, passes through as it is.
    byte[] lowercase = data.clone();
    for (int i = 0; i < lowercase.length; i++) {
      if (lowercase[i] >= 'A' && lowercase[i] <= 'Z') lowercase[i] += 'a' - 'A';
    }
    return new ByteString(lowercase);
  }

  public ByteString substring(int beginIndex, int endIndex) {
    return new ByteString(Arrays.copyOfRange(data, beginIndex, endIndex));
  }

  public byte getByte(int pos) {
    return data[pos];
  }

  public int size() {
    return data.length;
  }

  public byte[] toByteArray() {
    return data.clone();
  }

  /** Appends one segment that shares this string's array to the buffer. */
  public void write(Buffer buffer) {
    Segment segment = new Segment(data, 0, data.length, true, false);
    if (buffer.head == null) {
      // An empty buffer gets a one-segment ring that points at itself. Otherwise head.prev is the
      // tail, so pushing after it appends.
      segment.prev = segment.next = segment;
      buffer.head = segment;
    } else {
      buffer.head.prev.push(segment);
    }
    buffer.size += data.length;
  }

  public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
    return other.rangeEquals(otherOffset, data, offset, byteCount);
  }

  public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
    // Both spans are checked to lie inside their arrays before comparing, so out-of-range offsets
    // return false instead of throwing.
    return offset >= 0 && offset <= data.length - byteCount
        && otherOffset >= 0 && otherOffset <= other.length - byteCount
        && Util.arrayRangeEquals(data, offset, other, otherOffset, byteCount);
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    return o instanceof ByteString
        && ((ByteString) o).size() == data.length
        && ((ByteString) o).rangeEquals(0, data, 0, data.length);
  }

  @Override public int hashCode() {
    int result = hashCode;
    // A hash that computes to 0 is never cached, so it is recomputed on every call.
    return result != 0 ? result : (hashCode = Arrays.hashCode(data));
  }

  @Override public String toString() {
    return "[hex=" + hex() + "]";
  }
}
