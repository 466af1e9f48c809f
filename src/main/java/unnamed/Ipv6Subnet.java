/*
 * Pairs an IPv6 address with a prefix length; toString joins the host address and the length with
 * a slash.
 */
package unnamed;

import java.net.Inet6Address;

public class Ipv6Subnet {
    public Inet6Address address;

    public int prefixLength;

    public Ipv6Subnet(Inet6Address address, int prefixLength) {
        this.prefixLength = prefixLength;
        this.address = address;
    }

    @Override
    public String toString() {
        return address.getHostAddress() + "/" + prefixLength;
    }
}
