package com.dingtalk.gaea.dns.jni;

/**
 * The kind of lookup the native Gaea DNS resolves (an enum of its interface). The tree names only
 * TYPE_HTTP (GaeaSmartDns), so that is the one constant here.
 */
public enum DnsType {
    TYPE_HTTP
}
