package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/** Host name lookup for the HTTP stack: an OkHttp Dns; SYSTEM asks the platform resolver. */
public interface DnsResolver extends Dns {

    DnsResolver SYSTEM = Dns.SYSTEM::lookup;

    @Override
    List<InetAddress> lookup(String hostname) throws UnknownHostException;
}
