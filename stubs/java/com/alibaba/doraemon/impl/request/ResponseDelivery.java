/*
 * Stand-in for the Doraemon framework's ResponseDelivery (the maker's in-house Android library, not served;
 * its request layer follows Volley): hands responses and errors of requests back to their callers.
 */
package com.alibaba.doraemon.impl.request;

public interface ResponseDelivery {
    void postResponse(VolleyRequest<?> request, VolleyResponse<?> response);

    void postResponse(VolleyRequest<?> request, VolleyResponse<?> response, Runnable runnable);

    void postResponse(VolleyRequest<?> request, Runnable runnable);

    void postError(VolleyRequest<?> request, VolleyError error);
}
