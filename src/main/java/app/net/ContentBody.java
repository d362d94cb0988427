package app.net;

import app.io.BufferedSource;
import app.net.util.IoUtils;

import java.io.Closeable;

/**
 * Content of a body with a known length, read from a {@link BufferedSource}.
 */

public abstract class ContentBody implements Closeable {

    /**
     * Returns the length of this body.
     */

    public abstract long contentLength();

    /**
     * Provides the {@link BufferedSource} of this body.
     */
    public abstract BufferedSource source();

    /**
     * Closes the {@link BufferedSource} linked to this body.
     */

    @Override
    public void close() {
        // Errors while closing are swallowed, so close() does not throw.
        IoUtils.closeQuietly(this.source());
    }

}
