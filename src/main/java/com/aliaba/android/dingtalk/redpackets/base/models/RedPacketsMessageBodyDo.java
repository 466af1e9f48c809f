package com.aliaba.android.dingtalk.redpackets.base.models;

/**
 * The extension body of a red packet message (content types 900-902, 905, 908), as
 * DingtalkMessageUtils.getThirdPartyDo reads it from the message (DoUtils.fromMap) and stamps
 * with the message id. No reader in this app looks at the body's own fields, so none is mapped.
 */
public class RedPacketsMessageBodyDo {
    /** The id of the message the body was read from. */
    public long mid;

    /**
     * Orders the receivers of the packet; no receiver list is mapped here (nothing reads one), so
     * there is nothing to order.
     */
    public void sortReceivers() {
    }
}
