/*
 * Holds one language and nickname pair; decode stores String cargo for field 1 as lang and field 2
 * as nick and skips any other number, so a missing half stays null.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会议维度-组织昵称-多语言
 */
public final class MoziConfOrgMultilingualNick implements IntPayloadDecoder {
    @FieldIndex(1)
    public String lang;
    @FieldIndex(2)
    public String nick;

    @Override
    public void decode(int fieldNumber, Object cargo) {
        switch (fieldNumber) {
            case 1:
                lang = (String) cargo;
                break;
            case 2:
                nick = (String) cargo;
                break;
            default:
                break;
        }
    }
}
