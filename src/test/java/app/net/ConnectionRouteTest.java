/*
 * Tests for ConnectionRoute and FixedLengthBody. A route must equal another with an equal address,
 * the same proxy and the same socket, and share its hash code. Its string form shows only the
 * socket address. usesHttpProxy must hold only with an HTTP proxy and an address with an SSL
 * socket factory. The constructor must reject a null address or socket with a message that names
 * it. Closing a body must close its source and swallow the source's failure.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.io.BufferedSource;
import bytestring.Buffer;
import bytestring.Timeout;

import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

import javax.net.ssl.SSLSocketFactory;

import org.junit.Test;

public class ConnectionRouteTest {
    /**
     * Unresolved addresses, so no test makes a DNS lookup.
     */
    private static final InetSocketAddress SOCKET = InetSocketAddress.createUnresolved("example.test", 443);
    private static final Proxy HTTP_PROXY = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("proxy.test", 8080));

    @Test
    public void routesCompareByAddressProxyAndSocket() {
        Address tls = new Address("example.test", 443, (SSLSocketFactory) SSLSocketFactory.getDefault());
        ConnectionRoute route = new ConnectionRoute(tls, HTTP_PROXY, SOCKET);
        // A separately built Address with the same host, port and factory must still give an equal
        // route.
        ConnectionRoute same = new ConnectionRoute(new Address("example.test", 443, tls.sslSocketFactory), HTTP_PROXY, SOCKET);
        assertEquals(route, same);
        assertEquals(route.hashCode(), same.hashCode());
        assertNotEquals(route, new ConnectionRoute(tls, Proxy.NO_PROXY, SOCKET));
        // A string equal to the route's toString is still not equal to the route.
        assertNotEquals(route, "Route{" + SOCKET + "}");
        assertEquals("Route{" + SOCKET + "}", route.toString());

        assertTrue(route.usesHttpProxy());
        assertFalse(new ConnectionRoute(tls, Proxy.NO_PROXY, SOCKET).usesHttpProxy());
        // Port 80 with a null factory: false even behind the HTTP proxy.
        assertFalse(new ConnectionRoute(new Address("example.test", 80, null), HTTP_PROXY, SOCKET).usesHttpProxy());
    }

    @Test
    public void rejectsMissingAddresses() {
        Address plain = new Address("example.test", 80, null);
        assertEquals("address == null",
                assertThrows(NullPointerException.class, () -> new ConnectionRoute(null, Proxy.NO_PROXY, SOCKET)).getMessage());
        assertEquals("inetSocketAddress == null",
                assertThrows(NullPointerException.class, () -> new ConnectionRoute(plain, Proxy.NO_PROXY, null)).getMessage());
    }

    @Test
    public void closingABodyClosesItsSourceQuietly() {
        boolean[] closed = {false};
        BufferedSource failingSource = new BufferedSource() {
            @Override public long read(Buffer buffer, long byteCount) { return -1; }
            @Override public Timeout timeout() { return new Timeout(); }
            // Marks itself closed before throwing, so the test can see the call happened although
            // it failed.
            @Override public void close() {
                closed[0] = true;
                throw new UncheckedIOException(new java.io.IOException("broken pipe"));
            }
        };
        FixedLengthBody body = new FixedLengthBody(12, failingSource);
        assertEquals(12, body.contentLength());
        // The test fails if close lets the UncheckedIOException out.
        body.close();
        assertTrue(closed[0]);
    }
}
