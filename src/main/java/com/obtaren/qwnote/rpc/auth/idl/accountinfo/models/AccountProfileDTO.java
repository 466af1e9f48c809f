/*
 * Holds an account profile returned by getProfile as nine string fields, which decode fills one at
 * a time from an index and a value.
 */
package com.obtaren.qwnote.rpc.auth.idl.accountinfo.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class AccountProfileDTO implements IntPayloadDecoder {

    //千问账号 id
    @FieldIndex(1)
    public String accountId;

    @FieldIndex(2)
    public String email;

    @FieldIndex(3)
    public String phoneNumber;

    @FieldIndex(4)
    public String nickname;

    @FieldIndex(5)
    public String avatarUrl;

    /**
     * A String here, unlike the Integer status in MinutesUserInfoModel, so decode casts index 6 to
     * String.
     */
    @FieldIndex(6)
    public String status;

    @FieldIndex(7)
    public String industry;

    @FieldIndex(8)
    public String position;

    @FieldIndex(9)
    public String jobDescription;

    @Override
    public void decode(int i, Object o) {
        // Indexes 1 to 9 map to the fields in declaration order. Other indexes are ignored, and a
        // value of another type throws ClassCastException.
        switch (i){
            case 1:
                accountId = (String) o;
                break;
            case 2:
                email = (String) o;
                break;
            case 3:
                phoneNumber = (String) o;
                break;
            case 4:
                nickname = (String) o;
                break;
            case 5:
                avatarUrl = (String) o;
                break;
            case 6:
                status = (String) o;
                break;
            case 7:
                industry = (String) o;
                break;
            case 8:
                position = (String) o;
                break;
            case 9:
                jobDescription = (String) o;
                break;
        }
    }
}
