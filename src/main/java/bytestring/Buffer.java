package bytestring;

/** A sequence of bytes kept as a circular list of segments; head is null while it is empty. */
public final class Buffer {
  public Segment head;
  /**
   * size must equal the bytes summed over all segments; it is 0 while head is null.
   */
  public long size;
}
