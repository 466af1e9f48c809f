/*
 * Stand-in for the Doraemon framework's DataRequest (the maker's in-house Android library, not
 * served): a Request that exposes the Volley request it sends, so a fetcher can fall back from the
 * long link to plain HTTP on that same request.
 */
package com.alibaba.doraemon.impl.request.load;

import com.alibaba.doraemon.impl.request.VolleyRequest;

public interface DataRequest {
    VolleyRequest<?> getRealRequest();
}
