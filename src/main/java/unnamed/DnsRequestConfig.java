/*
 * Holds the endpoint of a DNS request over HTTP and builds its URL from scheme, host, port and
 * path, putting the host in brackets for IPv6.
 */
package unnamed;

import com.alibaba.sdk.android.httpdns.RequestIpType;

public class DnsRequestConfig {
    /**
     * These field defaults are always overwritten, because the only constructor assigns every
     * field.
     */
    public int timeout = 15000;
    public String host;
    public String path;
    public String scheme = "http://";
    public int port;
    public RequestIpType ipType = RequestIpType.v4;

    public DnsRequestConfig(String scheme, String host, int port, String path, int timeout, RequestIpType ipType) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        this.path = path;
        this.timeout = timeout;
        this.ipType = ipType;
    }

    public RequestIpType getIpType() {
        return this.ipType;
    }

    public String getScheme() {
        return this.scheme;
    }

    public String buildUrl() {
        StringBuilder ub = new StringBuilder();
        if (this.ipType == RequestIpType.v6) {
            ub.append(this.scheme).append("[").append(this.host).append("]").append(":").append(this.port).append(this.path);
        } else {
            ub.append(this.scheme).append(this.host).append(":").append(this.port).append(this.path);
        }

        return ub.toString();
    }

    public int getPort() {
        return this.port;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public String getHost() {
        return this.host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
