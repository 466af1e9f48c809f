/*
 * Holds an organization's id, name and logo media id, filled by index through decode.
 */
package com.alibaba.android.dingtalkim.base.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class BotOrgModel implements IntPayloadDecoder {
    @FieldIndex(3)
    public String logoMediaId;
    @FieldIndex(1)
    public Long orgId;
    @FieldIndex(2)
    public String orgName;

    /**
     * Indexes 1 to 3 match the fields' FieldIndex values. Other indexes are ignored, and a value
     * of the wrong type throws ClassCastException.
     */
    @Override
    public void decode(int idx, Object v) {
        switch (idx) {
            case 1:
                this.orgId = (Long) v;
                return;
            case 2:
                this.orgName = (String) v;
                return;
            case 3:
                this.logoMediaId = (String) v;
                return;
            default:
                return;
        }
    }
}
