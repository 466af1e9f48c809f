/*
 * Holds the result of the phone lookup: a flag, plus the found account's nickname and avatar, set
 * through decode by index.
 */
package com.obtaren.qwnote.rpc.auth.idl.accountinfo.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 手机号绑定的钉钉账号返回。
 */
public final class DingTalkAccountDTO implements IntPayloadDecoder {

    /**
     * 是否有钉钉账号
     */
    @FieldIndex(1)
    public Boolean hasAccount;

    @FieldIndex(2)
    public String nickname;

    @FieldIndex(3)
    public String avatarUrl;

    @Override
    public void decode(int i, Object o) {
        // Indexes other than 1 to 3 are ignored, and hasAccount stays null if index 1 never
        // arrives.
        switch (i){
            case 1:
                hasAccount = (Boolean) o;
                break;
            case 2:
                nickname = (String) o;
                break;
            case 3:
                avatarUrl = (String) o;
                break;
        }
    }
}
