package unnamed;

import com.android.dns.rpc.QueryType;

import java.util.List;
import java.util.Map;

/**
 * The DNS SDK's service: resolving a host (all addresses, the first one, or by record type) and
 * its switches for logging, event tracking, strict mode and being enabled at all.
 */
public interface DnsService {

    String[] resolveAddresses(String host);

    Map<QueryType, List<String>> resolveByType(String host);

    String resolveFirst(String host);

    void logDebug(boolean debug);

    void trackEvent(EventRecorder recorder);

    void setStrictMode(boolean strict);

    void logError(Logger5 impl);

    void setEnabled(boolean enabled);
}
