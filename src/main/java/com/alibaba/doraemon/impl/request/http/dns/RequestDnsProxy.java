/*
 * Supplies AbsBaseDns with extension results by returning the first successful result from the
 * configured, Gaea smart and public resolvers, in that order. The public resolver's result is
 * returned whether or not it succeeded.
 */
package com.alibaba.doraemon.impl.request.http.dns;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.impl.request.http.dns.impl.ConfigDns;
import com.alibaba.doraemon.impl.request.http.dns.impl.GaeaSmartDns;
import com.alibaba.doraemon.impl.request.http.dns.impl.PublicDns;

import android.annotation.NonNull;

/**
 * 依次通过配置dns、Gaea智能dns与公共dns获取动态解析结果
 */
public class RequestDnsProxy extends AbsBaseDns {

    private final GaeaSmartDns mGaeaSmartDns = new GaeaSmartDns();
    private final PublicDns mPublicDns = new PublicDns();
    private final ConfigDns mConfigDns = new ConfigDns();

    @Override
    @NonNull
    public RequestDnsResult getDnsResultFromExtend(String host) {
        RequestDnsResult dnsResult = mConfigDns.getDnsResultFromExtend(host);
        if (dnsResult.isSuccess()) {
            return dnsResult;
        }

        // When Gaea is disabled, dnsResult still holds the config resolver's failed result, so the
        // check below falls through to public DNS.
        if (DoraemonSwitch.gaeaDnsEnable()) {
            dnsResult = mGaeaSmartDns.getDnsResultFromExtend(host);
        }

        if (dnsResult.isSuccess()) {
            return dnsResult;
        }

        dnsResult = mPublicDns.getDnsResultFromExtend(host);
        return dnsResult;
    }
}
