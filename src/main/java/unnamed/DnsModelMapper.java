/*
 * Converts DNS lookup records for one host into DnsIpModel entries, keeping only records of the
 * requested query type. Each entry stores the address and TTL, an absolute expiry time and, when a
 * server wrapper is given, the server type.
 */
package unnamed;

import com.android.dns.rpc.QueryType;
import com.android.dns.rpc.api.impl.RpcDnsServiceImpl;
import com.android.dns.rpc.model.DnsIpModel;

import java.util.ArrayList;
import java.util.List;

public class DnsModelMapper {
    /**
     * A null or empty input list gives null, but a non-empty list with no matching records gives
     * an empty list.
     */
    public static List<DnsIpModel> buildModels(String host, List<DnsRecord> records, RpcDnsServiceImpl.DnsServerWrapper dnsServerWrapper, QueryType queryType) {
        if (records == null || records.isEmpty()) {
            return null;
        }
        ArrayList<DnsIpModel> models = new ArrayList<>(records.size());
        for (DnsRecord dnsRecord : records) {
            // Null records and records of another type are skipped, so the result may be shorter
            // than the input.
            if (dnsRecord != null && dnsRecord.getType() == queryType) {
                DnsIpModel model = createModel(host, dnsRecord, dnsServerWrapper);
                if (model != null) {
                    models.add(model);
                }
            }
        }
        return models;
    }

    public static DnsIpModel createModel(String host, DnsRecord dnsRecord, RpcDnsServiceImpl.DnsServerWrapper dnsServerWrapper) {
        if (dnsRecord == null) {
            return null;
        }
        DnsIpModel dnsIpModel = new DnsIpModel();
        dnsIpModel.hostName = host;
        dnsIpModel.ttl = dnsRecord.getTtl();
        dnsIpModel.ip = dnsRecord.getAddress();
        long currentTimeMillis = System.currentTimeMillis();
        // The long literal makes the multiplication use long arithmetic. A TTL of 60 gives an
        // expiry 60000 ms after the current time.
        long ttlMillis = dnsRecord.getTtl() * 1000L;
        dnsIpModel.expireTime = currentTimeMillis + ttlMillis;
        dnsIpModel.queryType = dnsRecord.getType();
        // Without a wrapper, serverType keeps the default value set by DnsIpModel.
        if (dnsServerWrapper != null) {
            dnsIpModel.serverType = dnsServerWrapper.getType();
        }
        return dnsIpModel;
    }
}
