package com.alibaba.android.dingtalkim.base.model;

/**
 * The extension body of an Alipay red packet message (content type 904), as DingtalkMessageUtils.getThirdPartyDo reads it from the message
 * (DoUtils.fromMap). No reader in this app looks at a field, so none is mapped.
 */
public class AlipayRedPacketsMessageBodyDo {
}
