/*
 * Outcome of a proxy start: whether it worked, the address and port to connect to, and user name
 * and password fields. A new instance reports failure, since success defaults to false.
 */
package com.alibaba.doraemon.impl.request.basechain.dispatcher.httpproxy;

import unnamed.ToStringHelper;

public class RequestHttpProxyStartResult {
    public boolean success;
    public String address;
    public int port;
    public String userName;
    public String password;

    @Override
    public String toString() {
        return ToStringHelper
            .append(new StringBuilder("RequestProxyStartResult{")
                .append("address='")
                .append(address)
                .append('\'')
                .append(", port=")
                .append(port)
                .append(", success="), success, '}')

            .toString();
    }
}
