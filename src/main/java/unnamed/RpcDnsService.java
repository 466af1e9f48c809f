package unnamed;

import com.android.dns.rpc.DnsServerType;
import com.android.dns.rpc.QueryType;
import com.android.dns.rpc.model.DnsIpModel;

import java.util.List;
import java.util.Set;

/** Asks DNS servers for a host's records, leaving out the server types given; A when no type is given. */
public interface RpcDnsService {

    void resolveDns(String hostname, Set<DnsServerType> exclude, NetworkCallback<List<DnsIpModel>> callback);

    void resolveDns(String hostname, QueryType queryType, Set<DnsServerType> exclude,
            NetworkCallback<List<DnsIpModel>> callback);
}
