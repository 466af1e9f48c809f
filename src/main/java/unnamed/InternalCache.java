package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 内部的缓存实现，不对外提供。
 */
public interface InternalCache {
  /**
   * Lookup and write may throw IOException. update and the two tracking methods declare no checked
   * exception.
   */
  Response get(Request request) throws IOException;

  CacheWriter put(Response response) throws IOException;

  /**
   * 特殊方法：更新缓存.
   * realResponse：新请求响应结果
   * cacheResponse：旧请求url对应的缓存结果
   * */
  void update(Response cacheResponse, Response realResponse);

  /**
   * Remove any cache entries for the supplied {@code request}.
   */
  void remove(Request request) throws IOException;

  void trackConditionalHit();

  void trackStrategy(SubscriptionUserType strategy);
}
