/*
 * Holds one organization choice entry in wire form: every field is nullable and tagged with a
 * numeric field index. Decoded values arrive one at a time through decode, keyed by that index,
 * and EcologicalOrgChooseObject converts the entry to and from its primitive-typed form.
 */
package com.alibaba.android.dingtalkim.base.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class EcologicalOrgChooseModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long orgId;
    @FieldIndex(2)
    public String orgName;
    @FieldIndex(3)
    public Long belongOrgId;
    @FieldIndex(4)
    public String belongOrgName;
    @FieldIndex(5)
    public String logoMediaId;
    @FieldIndex(6)
    public String corpId;
    @FieldIndex(7)
    public Integer industryCode;
    @FieldIndex(8)
    public String tags;
    @FieldIndex(9)
    public String source;
    @FieldIndex(10)
    public String extension;
    @FieldIndex(11)
    public Boolean canChoose;
    @FieldIndex(12)
    public Boolean defaultChoose;
    /**
     * May be null here; EcologicalOrgChooseObject.fromIdl turns a missing type into -1.
     */
    @FieldIndex(13)
    public Integer type;
    @FieldIndex(14)
    public String cannotChooseReason;
    @FieldIndex(15)
    public String comment;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                orgId = (Long) value;
                break;
            case 2:
                orgName = (String) value;
                break;
            case 3:
                belongOrgId = (Long) value;
                break;
            case 4:
                belongOrgName = (String) value;
                break;
            case 5:
                logoMediaId = (String) value;
                break;
            case 6:
                corpId = (String) value;
                break;
            case 7:
                industryCode = (Integer) value;
                break;
            case 8:
                tags = (String) value;
                break;
            case 9:
                source = (String) value;
                break;
            case 10:
                extension = (String) value;
                break;
            case 11:
                canChoose = (Boolean) value;
                break;
            case 12:
                defaultChoose = (Boolean) value;
                break;
            case 13:
                type = (Integer) value;
                break;
            case 14:
                cannotChooseReason = (String) value;
                break;
            case 15:
                comment = (String) value;
                break;
        }
    }
}
