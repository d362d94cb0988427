/*
 * Immutable value pairing an Address with a Proxy and a resolved socket address. Two routes are
 * equal only when all three parts are equal, and hashCode mixes the same three, so routes work as
 * map or set keys.
 */
package app.net;

import java.net.InetSocketAddress;
import java.net.Proxy;

import javax.annotation.Nullable;

public final class ConnectionRoute {
    public final Address address;
    public final Proxy proxy;
    public final InetSocketAddress socketAddress;

    /**
     * address and the socket address must be non-null; proxy is not checked, yet equals, hashCode
     * and usesHttpProxy call methods on it.
     */
    public ConnectionRoute(Address address, Proxy proxy, InetSocketAddress inetSocketAddress) {
        if (address == null) {
            throw new NullPointerException("address == null");
        } else if (inetSocketAddress == null) {
            throw new NullPointerException("inetSocketAddress == null");
        } else {
            this.address = address;
            this.proxy = proxy;
            this.socketAddress = inetSocketAddress;
        }
    }

    public boolean usesHttpProxy() {
        // True only for a TLS address (one with an SSL socket factory) routed through an HTTP
        // proxy.
        return this.address.sslSocketFactory != null && this.proxy.type() == Proxy.Type.HTTP;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (other instanceof ConnectionRoute) {
            ConnectionRoute route = (ConnectionRoute)other;
            return route.address.equals(this.address) && route.proxy.equals(this.proxy) && route.socketAddress.equals(this.socketAddress);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        byte seed = 17;
        int result = seed * 31 + this.address.hashCode();
        result = result * 31 + this.proxy.hashCode();
        result = result * 31 + this.socketAddress.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Route{" + this.socketAddress + "}";
    }
}
