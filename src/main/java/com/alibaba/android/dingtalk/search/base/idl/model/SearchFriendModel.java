/*
 * Friend search hit with uid, nick, avatar media id, callBackMode and type. decode sets indices 1
 * to 5 by cast, and other indices have no effect.
 */
package com.alibaba.android.dingtalk.search.base.idl.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SearchFriendModel implements IntPayloadDecoder {
    /**
     * 联系人Uid，类型：int64
     */
    @FieldIndex(1)
    public Long uid;

    /**
     * 昵称
     */
    @FieldIndex(2)
    public String nick;

    /**
     * 头像id
     */
    @FieldIndex(3)
    public String avatarMediaId;

    @FieldIndex(4)
    public String callBackMode;

    /**
     * type is an Integer and stays null when index 5 is never decoded.
     */
    @FieldIndex(5)
    public Integer type;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                // uid must arrive as a Long; an Integer payload fails the cast with
                // ClassCastException.
                uid = (Long) o;
                break;
            case 2:
                nick = (String) o;
                break;
            case 3:
                avatarMediaId = (String) o;
                break;
            case 4:
                callBackMode = (String) o;
                break;
            case 5:
                type = (Integer) o;
                break;
        }
    }
}
