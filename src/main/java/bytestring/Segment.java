package bytestring;

/**
 * A part of a buffer: bytes pos..limit of data, linked to its neighbours in the buffer's circular
 * list. A shared segment's array is also referenced elsewhere and must not be written.
 */
public final class Segment {
  public final byte[] data;
  public int pos;
  public int limit;
  public boolean shared;
  public boolean owner;
  public Segment next;
  public Segment prev;

  public Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
    this.data = data;
    this.pos = pos;
    this.limit = limit;
    this.shared = shared;
    this.owner = owner;
  }

  /** Inserts segment after this one in the circular list and returns it. */
  public Segment push(Segment segment) {
    // The new segment is linked first while next still holds the old successor; next is
    // overwritten last. The list must be circular, so next is never null here.
    segment.prev = this;
    segment.next = next;
    next.prev = segment;
    next = segment;
    return segment;
  }
}
