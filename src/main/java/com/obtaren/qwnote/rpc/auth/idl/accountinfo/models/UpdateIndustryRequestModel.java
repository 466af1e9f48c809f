/*
 * Carries the account id and the new industry for updateIndustry. decode sets them from indexes 1
 * and 2 and ignores other indexes.
 */
package com.obtaren.qwnote.rpc.auth.idl.accountinfo.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 修改行业
 */
public final class UpdateIndustryRequestModel implements IntPayloadDecoder {

    /**
     * 千问账号ID
     */
    @FieldIndex(1)
    public String accountId;

    /**
     * 所属行业
     */
    @FieldIndex(2)
    public String industry;

    @Override
    public void decode(int i, Object o) {
        switch (i){
            case 1:
                accountId = (String) o;
                break;
            case 2:
                industry = (String) o;
                break;
        }
    }
}
