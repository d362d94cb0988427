/*
 * Holds a connection's host, port and optional TLS socket factory as a value. equals and hashCode
 * use all three fields, and the factory is compared through Objects.equals, so two null factories
 * match.
 */
package app.net;

import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;

/** The host a connection goes to; a non-null sslSocketFactory makes it a TLS address. */
public final class Address {
    public final String host;
    public final int port;
    public final SSLSocketFactory sslSocketFactory;

    public Address(String host, int port, SSLSocketFactory sslSocketFactory) {
        this.host = host;
        this.port = port;
        this.sslSocketFactory = sslSocketFactory;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof Address)) return false;
        Address that = (Address) other;
        return host.equals(that.host) && port == that.port && Objects.equals(sslSocketFactory, that.sslSocketFactory);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal addresses get equal hashes.
        return Objects.hash(host, port, sslSocketFactory);
    }
}
