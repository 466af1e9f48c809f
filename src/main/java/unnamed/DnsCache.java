package unnamed;

import com.android.dns.rpc.QueryType;
import com.android.dns.rpc.model.DnsIpModel;

import java.util.List;
import java.util.Map;

/**
 * DnsCache定义
 */
public interface DnsCache {

    /**
     * 清楚host的缓存
     */
    void removeHost(String host);


    /**
     * 获取DnsIp
     */
    Map<String, Map<QueryType, List<DnsIpModel>>> getCachedDnsIps();

}
