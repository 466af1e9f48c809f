package com.android.dns.rpc;

/**
 * The DNS servers an answer can come from, with the name stored beside cached answers and the
 * order in which answers are preferred (lower first): the HTTP DNS services before the system's.
 */
public enum DnsServerType {
    ALIDNS("alidns", 1),
    CLOUDFLARE("cloudflare", 2),
    GOOGLE("google", 3),
    LOCALDNS("localdns", 4);

    private final String mType;
    private final int mOrder;

    DnsServerType(String type, int order) {
        mType = type;
        mOrder = order;
    }

    public String getType() {
        return mType;
    }

    public int getOrder() {
        return mOrder;
    }
}
