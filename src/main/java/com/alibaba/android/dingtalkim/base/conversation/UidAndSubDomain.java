/*
 * Plain mutable holder pairing a numeric uid with a SubDomain.
 */
package com.alibaba.android.dingtalkim.base.conversation;

import com.alibaba.wukong.im.conversation.SubDomain;

public class UidAndSubDomain {
    public SubDomain subDomain;
    public long uid;
}
