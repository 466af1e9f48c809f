/*
 * Takes DNS configs and reports a DnsResult through the given callback.
 */
package unnamed;

public interface PayloadHandler {
    void handle(HttpDnsConfig httpResult, DnsRequestConfig requestConfig, ResultCallback21<DnsResult> callback);
}
