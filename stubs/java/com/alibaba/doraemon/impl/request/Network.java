/*
 * Stand-in for the Doraemon framework's Network (the maker's in-house Android library, not served; its
 * request layer follows Volley): runs a request over HTTP and hands back its response
 * (BasicNetwork is the framework's), and the HTTP stack it sends with.
 */
package com.alibaba.doraemon.impl.request;

public interface Network {
    NetworkResponse performRequest(VolleyRequest<?> request) throws VolleyError;

    HttpStack getHttpStack();
}
