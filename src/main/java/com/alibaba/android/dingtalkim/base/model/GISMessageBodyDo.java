package com.alibaba.android.dingtalkim.base.model;

/**
 * The extension body of a location (GIS) message (1000), as DingtalkMessageUtils.getThirdPartyDo reads it from the message
 * (DoUtils.fromMap). No reader in this app looks at a field, so none is mapped.
 */
public class GISMessageBodyDo {
}
