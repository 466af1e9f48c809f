/*
 * Holds license data for a conference: a status sequence number, a version, the license map as a
 * String, a list of function details and nested action and version models, filled by decode and
 * partly printed by toString.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziActionInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziFunctionDetailModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziVersionModel;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class MoziConfLicenseInfoModel implements IntPayloadDecoder {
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
    public void decode(int fieldNumber, Object cargo) {
        switch (fieldNumber) {
            case 1:
                conferenceId = (String) cargo;
                break;
            case 2:
                statusSeqNum = (Long) cargo;
                break;
            case 3:
                version = (Long) cargo;
                break;
            case 4:
                licenseMap = (String) cargo;
                break;
            case 5:
                // Unchecked cast: only the List itself is verified, so wrong element types surface
                // later when elements are read.
                functionDetailList = (List<MoziFunctionDetailModel>) cargo;
                break;
            case 6:
                actionInfo = (MoziActionInfoModel) cargo;
                break;
            case 7:
                versionModel = (MoziVersionModel) cargo;
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        // Prints only conferenceId, statusSeqNum and version; licenseMap, functionDetailList,
        // actionInfo and versionModel never appear in its output.
        return "MoziConfLicenseInfoModel{" +
                "conferenceId='" + conferenceId + '\'' +
                ", statusSeqNum=" + statusSeqNum +
                ", version=" + version +
                '}';
    }
}
