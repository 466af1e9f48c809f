/*
 * Carries the user details sent in getUserInfo as seven nullable fields whose FieldIndex numbers
 * match the cases in decode.
 */
package com.obtaren.qwnote.rpc.auth.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesUserInfoModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String uid;
    @FieldIndex(2)
    public String name;
    @FieldIndex(3)
    public String nickName;
    @FieldIndex(4)
    public String mNickName;
    @FieldIndex(5)
    public String avatarUrl;
    @FieldIndex(6)
    public Integer status;
    /**
     * Must arrive as a Long; an Integer value for index 7 would fail the cast in decode.
     */
    @FieldIndex(7)
    public Long orgId;


    @Override
    public void decode(int i, Object o) {
        // Unknown indexes fall through without effect, so a field stays null unless its index is
        // decoded.
        switch (i){
            case 1:
                uid = (String) o;
                break;
            case 2:
                name = (String) o;
                break;
            case 3:
                nickName = (String) o;
                break;
            case 4:
                mNickName = (String) o;
                break;
            case 5:
                avatarUrl = (String) o;
                break;
            case 6:
                status = (Integer) o;
                break;
            case 7:
                orgId = (Long) o;
                break;
        }
    }
}
