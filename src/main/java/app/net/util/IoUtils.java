package app.net.util;

import java.io.Closeable;

/**
 * Static helpers only; the private constructor keeps it from being instantiated.
 */
public final class IoUtils {
    private IoUtils() {
    }

    /** Closes closeable, ignoring null and any exception the close throws. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
