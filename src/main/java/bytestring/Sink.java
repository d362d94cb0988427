/*
 * Contract for a byte destination that takes bytes from a Buffer, flushes, closes and exposes a
 * Timeout.
 */
package bytestring;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
    public abstract void write(Buffer buffer, long byteCount);
    public abstract void flush();
    public abstract void close();
    public abstract Timeout timeout();
}
