package owt.base.cache;

import java.util.List;

/**
 * The client's media cache pool (OwtClientInterface.getCachePoolCtl): set up from the session's
 * cache configs, cleared on demand, disposed with the client.
 */
public interface IOwtCachePoolCtl {
    void setup(List<OwtCacheConfig> configs);

    void clear();

    void dispose();
}
