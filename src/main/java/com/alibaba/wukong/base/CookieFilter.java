/*
 * Moves cookies between requests and the registered CookieService. In read mode it fills request
 * headers from the service; in write mode it hands the response's set-cookie header to the
 * service. The service is looked up on each call, so one registered later is picked up, and a null
 * service means no cookies are read or written. The mode is fixed at construction.
 */
package com.alibaba.wukong.base;

import com.alibaba.wukong.analytics.TraceUtils;
import com.selrovel.idl.client.BaseRequestHandler;
import com.selrovel.protocol.core.Response2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.HttpRequest2;
import unnamed.RequestFilter;
import unnamed.RequestStore;

/**
 * 根据外部调用（设置），进行读取或存储Cookie操作:
 * <p>
 * 读：则readMode=true;
 * 写：则readMode=false;
 */
public abstract class CookieFilter implements RequestFilter {

    /**
     * 读Header
     */
    public static final String USE_COOKIE_HEADER = "use-cookie";

    /**
     * 写Header
     */
    public static final String SET_COOKIE_HEADER = "set-cookie";

    public boolean readMode = false;

    /**
     * @param readMode 读/写 Cookie操作
     */
    public CookieFilter(boolean readMode) {
        this.readMode = readMode;
    }

    @Override
    public void filter(RequestStore requestStore) {
        if (requestStore == null) {
            return;
        }
        if (readMode) {
            // 读Header

            final HttpRequest2.Builder builder = requestStore.getRequestBuilder();
            if (builder == null) {
                return;
            }
            // Only the first use-cookie value is passed on, as the value of a one-entry map keyed
            // by the header name.
            final List<String> useCookieHeaderValues = builder.request.getHeaderValues(USE_COOKIE_HEADER);
            if (useCookieHeaderValues != null && !useCookieHeaderValues.isEmpty()) {
                final HashMap<String, String> destHeaderKeys = new HashMap<>(1);
                destHeaderKeys.put(USE_COOKIE_HEADER, useCookieHeaderValues.get(0));
                HashMap<String, String> readCookies = null;
                final CookieServiceManager.CookieService service = CookieServiceManager.getService();
                if (service != null) {
                    readCookies = service.readCookies(builder.getUrl(), destHeaderKeys);
                }
                // The method is set to "use-cookie" whenever the header is present, even when no
                // service is registered or it returns no cookies.
                builder.setMethod(USE_COOKIE_HEADER);
                if (readCookies == null || readCookies.isEmpty()) {
                    return;
                }
                TraceUtils.logTraceInfo("[RouterMessageFilter]", "Cookie service read headers " + readCookies.toString(), "base");
                Set<Map.Entry<String, String>> readHeaders = readCookies.entrySet();
                for (Map.Entry<String, String> readHeader : readHeaders) {
                    if (readHeader == null) {
                        continue;
                    }
                    // Each non-null returned entry is set as a request header by its key and
                    // value.
                    builder.setHeaderValue(readHeader.getKey(), readHeader.getValue());
                }
            }
        } else {
            // 写Header
            if (!(requestStore instanceof BaseRequestHandler)) {
                return;
            }
            // The response is read from the handler itself, so write mode acts only on
            // BaseRequestHandler stores.
            Response2 response = ((BaseRequestHandler<?>) requestStore).getResponse();
            if (response == null
                    || !response.hasHeader(SET_COOKIE_HEADER)) {
                return;
            }
            final HashMap<String, String> headers = new HashMap<>(1);
            // Only the set-cookie header is forwarded, keyed by the request URL; the service's
            // boolean result is ignored.
            headers.put(SET_COOKIE_HEADER, response.getHeader(SET_COOKIE_HEADER));
            final CookieServiceManager.CookieService service = CookieServiceManager.getService();
            if (service != null) {
                TraceUtils.logTraceInfo("[RouterMessageFilter]", "Cookie service write headers "
                        + headers.toString(), "base");
                service.applyCookies(requestStore.getRequestBuilder().getUrl(), headers);
            }

        }
    }


}
