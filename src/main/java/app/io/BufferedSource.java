package app.io;

import bytestring.Source;

/** A source that ContentBody reads a body from and closes. */
public interface BufferedSource extends Source {
}
