/*
 * Carries the account id and the new nickname for updateNickname. decode sets them from indexes 1
 * and 2 and ignores other indexes.
 */
package com.obtaren.qwnote.rpc.auth.idl.accountinfo.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UpdateNicknameRequestModel implements IntPayloadDecoder {

    /**
     * 千问账号 id
     */
    @FieldIndex(1)
    public String accountId;

    /**
     * 昵称
     */
    @FieldIndex(2)
    public String nickname;

    @Override
    public void decode(int i, Object o) {
        switch (i){
            case 1:
                accountId = (String) o;
                break;
            case 2:
                nickname = (String) o;
                break;
        }
    }
}
