/*
 * Contract for a byte source that reads into a Buffer, closes and exposes a Timeout.
 */
package bytestring;

import java.io.Closeable;

public interface Source extends Closeable {
  public abstract long read(Buffer buffer, long byteCount);
  public abstract void close();
  public abstract Timeout timeout();
}
