/*
 * Carries the account id and the new avatar URL for updateAvatar. decode sets them from indexes 1
 * and 2 and ignores other indexes.
 */
package com.obtaren.qwnote.rpc.auth.idl.accountinfo.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UpdateAvatarRequestModel implements IntPayloadDecoder {

    /**
     * 千问账号 id
     */
    @FieldIndex(1)
    public String accountId;

    /**
     * 头像 URL
     */
    @FieldIndex(2)
    public String avatarUrl;

    @Override
    public void decode(int i, Object o) {
        switch (i){
            case 1:
                accountId = (String) o;
                break;
            case 2:
                avatarUrl = (String) o;
                break;
        }
    }
}
