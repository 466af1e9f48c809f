/*
 * Holds a reply with a numeric code, a cause text, a group-org flag and the org's id and name;
 * decode fills one field per call, chosen by its index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetPreConfGroupOrgInfoResultModel implements IntPayloadDecoder {

    /**
     * code
     */
    @FieldIndex(1)
    public Integer code;

    /**
     * cause
     */
    @FieldIndex(2)
    public String cause;

    /**
     * 是否使用团队信息
     */
    @FieldIndex(3)
    public Integer enableUseGroupOrgInfo;

    @FieldIndex(4)
    public String orgId;

    @FieldIndex(5)
    public String orgName;

    @Override
    public void decode(int index, Object fieldValue) {
        // An index outside 1 to 5 matches no case and leaves every field unchanged; a value of the
        // wrong boxed type, such as a Long for index 1, throws ClassCastException.
        switch (index) {
            case 1:
                code = (Integer) fieldValue;
                break;
            case 2:
                cause = (String) fieldValue;
                break;
            case 3:
                enableUseGroupOrgInfo = (Integer) fieldValue;
                break;
            case 4:
                orgId = (String) fieldValue;
                break;
            case 5:
                orgName = (String) fieldValue;
                break;
        }
    }
}
