package unnamed;

import com.android.dns.rpc.QueryType;

/** One answer record of a DNS reply: its type, time to live in seconds and address (or name, for NS). */
public class DnsRecord {

    public final QueryType type;
    public final long ttl;
    public final String address;

    public DnsRecord(QueryType type, long ttl, String address) {
        this.type = type;
        this.ttl = ttl;
        this.address = address;
    }

    public QueryType getType() {
        return type;
    }

    public long getTtl() {
        return ttl;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return type + " " + address + " ttl=" + ttl;
    }
}
