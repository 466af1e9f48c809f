package unnamed;

import com.alibaba.sdk.android.httpdns.RequestIpType;

import java.util.ArrayList;

/**
 * The HTTPDNS service HttpDnsHelper resolves its managed hosts through (handed out by
 * com.alibaba.sdk.android.httpdns.HttpDns): the "Async" lookups answer at once from what has been
 * resolved and start a resolution of what has not.
 */
public interface DnsResolveService {
    String getIpByHostAsync(String host);

    String[] getIpsByHostAsync(String host);

    String[] getIpv6sByHostAsync(String host);

    void setPreResolveHosts(ArrayList<String> hosts, RequestIpType type);

    void setExpiredIpEnabled(boolean enabled);

    void setCachePersistEnabled(boolean enabled);

    void setPreResolveAfterNetworkChanged(boolean enabled);

    void setLogEnabled(boolean enabled);
}
