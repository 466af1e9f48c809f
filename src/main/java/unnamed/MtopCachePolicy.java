/*
 * Interface through which the mtop layer asks an implementation whether a request or response may
 * be cached, how cache keys are built and normalized, which RpcCache holds an api's entries, and
 * whether a request is retried.
 */
package unnamed;

import anetwork.network.cache.RpcCache;

import java.util.List;
import java.util.Map;

import mtopsdk.framework.domain.MtopContext;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.network.domain.Request;

/**
 * mtop 层级缓存策略接口
 */
public interface MtopCachePolicy {

    boolean shouldCacheRequest(Request request, Map<String, List<String>> headers);

    RpcCache getCache(String apiName, String urlKey, String instanceId);

    @Deprecated
    String buildCacheKeyLegacy(String apiName, String version);

    String buildCacheKey(MtopContext mtopContext);

    boolean isResponseCacheable(String cacheKey, String etag, MtopResponse mtopResponse);

    boolean shouldRetry(Request request, BaseCallback sourceListener);

    String normalizeKey(String url);

}
