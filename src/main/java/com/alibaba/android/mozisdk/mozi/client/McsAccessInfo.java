package com.alibaba.android.mozisdk.mozi.client;

/**
 * AccessInfo of the mcs engine: also the access id a join request hands in with its token.
 */
public class McsAccessInfo extends AccessInfo {
    public String accessId;
}
