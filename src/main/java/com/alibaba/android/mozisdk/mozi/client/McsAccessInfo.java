package com.alibaba.android.mozisdk.mozi.client;

/**
 * Adds nothing, so it carries the same nullable fields as AccessInfo.
 */
public class McsAccessInfo extends AccessInfo {
}
