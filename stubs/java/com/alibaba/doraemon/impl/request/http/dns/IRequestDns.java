/*
 * Stand-in for the Doraemon framework's IRequestDns (the maker's in-house Android library, not
 * served): a resolver the app may configure for some hosts, answering their addresses as text.
 */
package com.alibaba.doraemon.impl.request.http.dns;

public interface IRequestDns {
    boolean isSupport(String host);

    String[] getIpByHostAsync(String host);
}
