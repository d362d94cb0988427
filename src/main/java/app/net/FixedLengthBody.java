package app.net;

import app.io.BufferedSource;

/**
 * A body whose length is fixed when it is built, paired with its source.
 */
public class FixedLengthBody extends ContentBody {

    /** The length of this body. */
    public final long length;

    /** The content of this body. */
    public final BufferedSource source;

    public FixedLengthBody(long length, BufferedSource source) {
        this.length = length;
        this.source = source;
    }

    @Override public long contentLength() {
        return length;
    }

    @Override public BufferedSource source() {
        return source;
    }

}
