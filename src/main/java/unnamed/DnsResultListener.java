package unnamed;

/** Receives each resolve result DnsDatasourceCenter dispatches for the result class it registered under. */
public interface DnsResultListener {

    void onResult(DnsResolveResult result);
}
