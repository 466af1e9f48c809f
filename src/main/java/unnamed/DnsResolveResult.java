package unnamed;

import com.android.dns.rpc.QueryType;
import com.android.dns.rpc.model.DnsIpModel;

import java.util.List;

/**
 * The records just stored for one host, query type and server type, as the datasource dispatches
 * them to the services' listeners. Without records it counts as an error.
 */
public class DnsResolveResult {

    public final String host;
    public final String serverType;
    public final QueryType queryType;
    public List<DnsIpModel> ipModels;

    public DnsResolveResult(String host, String serverType, QueryType queryType) {
        this.host = host;
        this.serverType = serverType;
        this.queryType = queryType;
    }

    public boolean isError() {
        return ipModels == null;
    }

    public String getHost() {
        return host;
    }

    public QueryType getQueryType() {
        return queryType;
    }

    public List<DnsIpModel> getIps() {
        return ipModels;
    }
}
