/*
 * Plain mutable holder pairing a cid string with its UidAndSubDomain.
 */
package com.alibaba.android.dingtalkim.base.conversation;

public class CustomSingleChatCidModel {
    public String cid;
    public UidAndSubDomain uidAndSubDomain;
}
