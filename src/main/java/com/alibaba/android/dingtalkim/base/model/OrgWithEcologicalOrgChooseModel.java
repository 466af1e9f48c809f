/*
 * Decodes an index-keyed payload into an organization choice entry with identity, display and
 * choice fields, plus a nested list of EcologicalOrgChooseModel entries at index 10.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class OrgWithEcologicalOrgChooseModel implements IntPayloadDecoder {
    @FieldIndex(6)
    public Boolean canChoose;
    @FieldIndex(9)
    public String cannotChooseReason;
    @FieldIndex(11)
    public String comment;
    @FieldIndex(4)
    public String corpId;
    @FieldIndex(7)
    public Boolean defaultChoose;
    @FieldIndex(10)
    public List<EcologicalOrgChooseModel> ecologicalOrgChooseModels;
    @FieldIndex(12)
    public Boolean hideBelong;
    @FieldIndex(5)
    public Integer industryCode;
    @FieldIndex(3)
    public String logoMediaId;
    @FieldIndex(1)
    public Long orgId;
    @FieldIndex(2)
    public String orgName;
    @FieldIndex(8)
    public Integer type;

    /**
     * Each index from 1 to 12 sets exactly one field, matching its FieldIndex annotation: index 5
     * sets industryCode and index 12 sets hideBelong. Other indices change nothing, and a value of
     * the wrong type fails the cast.
     */
    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.orgId = (Long) obj;
        } else if (i == 2) {
            this.orgName = (String) obj;
        } else if (i == 3) {
            this.logoMediaId = (String) obj;
        } else if (i == 4) {
            this.corpId = (String) obj;
        } else if (i == 5) {
            this.industryCode = (Integer) obj;
        } else if (i == 6) {
            this.canChoose = (Boolean) obj;
        } else if (i == 7) {
            this.defaultChoose = (Boolean) obj;
        } else if (i == 8) {
            this.type = (Integer) obj;
        } else if (i == 9) {
            this.cannotChooseReason = (String) obj;
        } else if (i == 10) {
            // Stored through an unchecked cast, so the list elements are not checked against
            // EcologicalOrgChooseModel here.
            this.ecologicalOrgChooseModels = (List) obj;
        } else if (i == 11) {
            this.comment = (String) obj;
        } else if (i != 12) {
        } else {
            this.hideBelong = (Boolean) obj;
        }
    }
}
