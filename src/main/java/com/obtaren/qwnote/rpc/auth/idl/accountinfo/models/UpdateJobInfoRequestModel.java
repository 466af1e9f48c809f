/*
 * Carries the account id, industry, position and job description for updateJobInfo. decode fills
 * them from indexes 1 to 4 in that order.
 */
package com.obtaren.qwnote.rpc.auth.idl.accountinfo.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 修改工作信息
 */
public final class UpdateJobInfoRequestModel implements IntPayloadDecoder {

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

    /**
     * 职位
     */
    @FieldIndex(3)
    public String position;

    /**
     * 工作内容概述
     */
    @FieldIndex(4)
    public String jobDescription;

    @Override
    public void decode(int i, Object o) {
        // Unmatched indexes leave the fields untouched, so any field whose index never arrives
        // stays null.
        switch (i){
            case 1:
                accountId = (String) o;
                break;
            case 2:
                industry = (String) o;
                break;
            case 3:
                position = (String) o;
                break;
            case 4:
                jobDescription = (String) o;
                break;
        }
    }
}
