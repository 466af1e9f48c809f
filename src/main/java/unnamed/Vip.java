package unnamed;

import java.net.URI;

/**
 * A connection endpoint the IP schedulers hand out: the address, a time (the edge's expiry in RouterManager, the
 * lookup time in AladdinIpScheduler) and whether it is an IPv6 address. Two entries are the same endpoint when
 * their addresses are equal (RouterManager finds a reported failure in its history by address, then copies the
 * stored IPv6 flag over).
 */
public class Vip {
    public URI uri;
    public long time;
    public boolean ipv6;
    public boolean failed;

    public Vip(URI uri, long time, boolean ipv6) {
        this.uri = uri;
        this.time = time;
        this.ipv6 = ipv6;
    }

    public URI getUri() {
        return uri;
    }

    public void setUri(URI uri) {
        this.uri = uri;
    }

    public long getTime() {
        return time;
    }

    public boolean isIpv6() {
        return ipv6;
    }

    public boolean isFailed() {
        return failed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Vip)) {
            return false;
        }
        URI other = ((Vip) o).uri;
        return uri == null ? other == null : uri.equals(other);
    }

    @Override
    public int hashCode() {
        return uri == null ? 0 : uri.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(uri) + (ipv6 ? " (ipv6)" : "");
    }
}
