package unnamed;

import java.util.List;

/**
 * The host's loader of native libraries delivered after install (beauty, virtual background, hook
 * libraries): checks that a package (or each of a list) is present and loaded, and answers through
 * the callback; the host registers one with the service registry.
 */
public interface DynamicSoManager {
    void checkDynamicSo(String packageName, ResultCallback6<Object> callback);

    void checkDynamicSoList(List<String> packageNames, ResultCallback6<Object> callback);
}
