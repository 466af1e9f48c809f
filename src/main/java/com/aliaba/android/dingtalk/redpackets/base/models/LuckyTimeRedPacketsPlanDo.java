package com.aliaba.android.dingtalk.redpackets.base.models;

/**
 * The extension body of a lucky-time red packet plan (content type 906), as
 * DingtalkMessageUtils.getThirdPartyDo reads it from the message (DoUtils.fromMap). No reader in
 * this app looks at a field, so none is mapped.
 */
public class LuckyTimeRedPacketsPlanDo {
}
