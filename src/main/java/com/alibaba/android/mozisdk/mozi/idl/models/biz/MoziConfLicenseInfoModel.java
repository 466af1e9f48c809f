/*
 * License state of one conference: a status sequence number and version, a license map kept as one
 * string, per-function details, an action and a nested version model. decode maps indexes 1 to 7
 * onto these in declaration order. Nested values must already be decoded objects of the declared
 * types.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConfLicenseInfoModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String conferenceId;
    @FieldIndex(2)
    public Long statusSeqNum;
    @FieldIndex(3)
    public Long version;
    @FieldIndex(4)
    public String licenseMap;
    @FieldIndex(5)
    public List<MoziFunctionDetailModel> functionDetailList;
    @FieldIndex(6)
    public MoziActionInfoModel actionInfo;
    @FieldIndex(7)
    public MoziVersionModel versionModel;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                conferenceId = (String) obj;
                break;
            }
            case 2: {
                statusSeqNum = (Long) obj;
                break;
            }
            case 3: {
                version = (Long) obj;
                break;
            }
            case 4: {
                // licenseMap is a plain String, not a Map; decode stores it without parsing.
                licenseMap = (String) obj;
                break;
            }
            case 5: {
                functionDetailList = (List<MoziFunctionDetailModel>) obj;
                break;
            }
            case 6: {
                actionInfo = (MoziActionInfoModel) obj;
                break;
            }
            case 7: {
                versionModel = (MoziVersionModel) obj;
                break;
            }
        }
    }
}
