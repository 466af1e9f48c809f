package com.android.dns.rpc;

/** The DNS record types the resolver asks for: IPv4 addresses, IPv6 addresses, name servers. */
public enum QueryType {
    A,
    AAAA,
    NS
}
