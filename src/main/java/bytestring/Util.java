/*
 * Static helpers for the byte-string code: a UTF-8 charset, unchecked rethrowing, array range
 * comparison, bounds checks and byte-order reversal.
 */
package bytestring;

import java.nio.charset.Charset;

public final class Util {
  public static final Charset UTF_8 = Charset.forName("UTF-8");

  /**
   * Throws any Throwable, checked or not, without declaring it: the generic cast in sneakyThrow2
   * is erased, so the compiler sees only RuntimeException.
   */
  public static void sneakyThrow(Throwable t) {
    Util.<RuntimeException>sneakyThrow2(t);
  }

  @SuppressWarnings("unchecked") static private <T extends Throwable>
  void sneakyThrow2(Throwable t) throws T {
    throw (T)t;
  }

  /**
   * Returns true if array ranges {@code a[aOffset..aOffset+byteCount]} and
   * {@code b[bOffset..bOffset+byteCount]} contain the same bytes.
   */
  public static boolean arrayRangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
    // No bounds checks here; callers must keep both ranges inside their arrays.
    for (int i = 0; i < byteCount; i++) {
      if (a[i + aOffset] != b[i + bOffset]) return false;
    }
    return true;
  }

  public static void checkOffsetAndCount(long size, long offset, long byteCount) {
    // OR-ing the two values is negative when either is; comparing size - offset avoids overflow in
    // offset + byteCount.
    if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
      throw new ArrayIndexOutOfBoundsException(
              String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
    }
  }

  /** Equivalent to {@link Integer#reverseBytes(int)}. */
  public static int reverseBytesInt(int i) {
    // Example: 0x11223344 becomes 0x44332211.
    return (i & 0xff000000) >>> 24
        | (i & 0xff0000) >>> 8
        | (i & 0xff00) << 8
        | (i & 0xff) << 24;
  }

  /** Equivalent to {@link Short#reverseBytes(short)}. */
  public static short reverseBytesShort(short s) {
    int i = s & 0xffff;
    int reversed = (i & 0xff00) >>> 8
        | (i & 0xff) << 8;
    return (short) reversed;
  }
}
