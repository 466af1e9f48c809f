/*
 * Cache of DNS answers keyed by domain, then by query type, each holding a list of DnsIpModel
 * entries; getIps looks up by domain alone.
 */
package unnamed;

import com.android.dns.rpc.QueryType;
import com.android.dns.rpc.model.DnsIpModel;

import java.util.List;
import java.util.Map;

public interface DnsCache2 {

    Map<String, Map<QueryType, List<DnsIpModel>>> getCache();

    void putIps(String domain, QueryType type, List<DnsIpModel> ips);

    void addIp(String domain, DnsIpModel ip);

    List<DnsIpModel> getIps(String domain);

}
