/*
 * Shared request filter whose single instance is created when the nested InstanceHolder class is
 * first initialized, normally through getInstance.
 */
package unnamed;

import java.util.List;

/**
 * 请求header拦截器：请求未设置 dt 时，设置 dt = p
 */
public class RequestHeaderInterceptor implements RequestFilter {

  public static class InstanceHolder {
    public static RequestHeaderInterceptor INSTANCE = new RequestHeaderInterceptor(0);
  }

  public RequestHeaderInterceptor() {}

  public RequestHeaderInterceptor(int i) {}

  public static RequestHeaderInterceptor getInstance() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public void filter(RequestStore request) {
    // A null request is skipped without error.
    if (request != null) {
      HttpRequest2.Builder httpRequest = request.getRequestBuilder();
      List<String> dtHeaders = httpRequest.request.getHeaderValues("dt");
      // A null list and an empty list both count as unset; any existing dt value is left as it is.
      if (dtHeaders == null || dtHeaders.isEmpty()) {
        httpRequest.setHeaderValue("dt", "p");
      }
    }
  }

}
