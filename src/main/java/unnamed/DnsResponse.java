/*
 * Turns a JSON reply into DNS records, or builds empty request records for a list of hosts. Each
 * record holds a host, an IP family, an optional IP list and a TTL. parse reads the "dns" array,
 * maps type 1 to v4 and type 28 to v6, and drops every other type. buildRequests expands each host
 * into one or two records according to the requested family.
 */
package unnamed;

import com.alibaba.sdk.android.httpdns.RequestIpType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DnsResponse {
    public ArrayList<DnsRecord> hosts;

    public DnsResponse(ArrayList<DnsRecord> hosts) {
        this.hosts = hosts;
    }

    /**
     * Returns null when there is no "dns" key. It throws JSONException when an entry is not an
     * object or lacks host, type or ttl.
     */
    public static DnsResponse parse(String jsonText) throws JSONException {
        JSONObject o = new JSONObject(jsonText);
        if (!o.has("dns")) {
            return null;
        }
        JSONArray dnsArray = o.getJSONArray("dns");
        ArrayList<DnsRecord> records = new ArrayList();
        for (int i = 0; i < dnsArray.length(); i++) {
            JSONObject dnsO = dnsArray.getJSONObject(i);
            String host = dnsO.getString("host");
            int type = dnsO.getInt("type");
            int ttl = dnsO.getInt("ttl");
            // Stays null when an entry has no "ips" array, so records may carry null IPs.
            String[] ips = null;
            if (dnsO.has("ips")) {
                JSONArray ipArray = dnsO.getJSONArray("ips");
                ips = new String[ipArray.length()];
                for (int j = 0; j < ips.length; j++) {
                    ips[j] = ipArray.getString(j);
                }
            }
            DnsRecord record = null;
            // The codes 1 and 28 are the DNS A and AAAA types. An entry of type 5, for example,
            // produces no record and is skipped silently.
            if (type == 1) {
                record = new DnsRecord(host, RequestIpType.v4, ips, ttl);
            } else if (type == 28) {
                record = new DnsRecord(host, RequestIpType.v6, ips, ttl);
            }
            if (record != null)
                records.add(record);
        }
        return new DnsResponse(records);
    }

    /**
     * With type both, host "a" yields two records, v4 then v6. With v4 it yields one record. Any
     * other type value adds nothing for that host.
     */
    public static DnsResponse buildRequests(List<String> hosts, RequestIpType type, int ttl) {
        ArrayList<DnsRecord> records = new ArrayList<DnsRecord>();
        for (String host : hosts) {
            if (type == RequestIpType.v4 || type == RequestIpType.both) {
                records.add(new DnsRecord(host, RequestIpType.v4, null, ttl));
            }
            if (type == RequestIpType.v6 || type == RequestIpType.both) {
                records.add(new DnsRecord(host, RequestIpType.v6, null, ttl));
            }
        }
        return new DnsResponse(records);
    }

    public List<DnsRecord> getHosts() {
        return hosts;
    }

    public static class DnsRecord {
        public String host;
        public RequestIpType type;
        public String[] ips;
        public int ttl;

        public DnsRecord(String host, RequestIpType type, String[] ips, int ttl) {
            this.host = host;
            this.type = type;
            this.ips = ips;
            // Non-positive TTLs fall back to 60: 0 or -5 becomes 60, while 300 stays 300.
            if (ttl <= 0) {
                this.ttl = 60;
            } else {
                this.ttl = ttl;
            }
        }

        public int getTtl() {
            return ttl;
        }

        public RequestIpType getType() {
            return type;
        }

        public String getHost() {
            return host;
        }

        public String[] getIps() {
            return ips;
        }
    }

}
