package com.alibaba.doraemon.impl.request.http.dns;

import java.net.InetAddress;
import java.util.List;

/**
 * One extended DNS lookup's answer (config, public, gaea or cellular DNS): where it came from and
 * the addresses found.
 */
public class RequestDnsResult {
    public String mSource;
    public List<InetAddress> mDnsIpList;

    /** Whether the lookup found at least one address. */
    public boolean isSuccess() {
        return mDnsIpList != null && !mDnsIpList.isEmpty();
    }
}
