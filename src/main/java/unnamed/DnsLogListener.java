package unnamed;

/**
 * Receives the HTTPDNS service's log lines (HttpDnsHelper tracks the request urls among them).
 */
public interface DnsLogListener {
    void log(String content);
}
