/*
 * Groups two nested models that are filled through decode by index. Index 1 sets p2pSettingModel
 * and index 2 sets userMinutesLicenseResponseModel.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import com.alibaba.android.mozisdk.mozi.idl.minutes.QueryUserMinutesLicenseResponseModel;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCoreGetVoipInfoResultModel implements IntPayloadDecoder {

    @FieldIndex(value=1)
    public MoziP2PSettingModel p2pSettingModel;

    @FieldIndex(value=2)
    public QueryUserMinutesLicenseResponseModel userMinutesLicenseResponseModel;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                this.p2pSettingModel = (MoziP2PSettingModel)value;
                break;
            }
            case 2: {
                // The cast checks the value against QueryUserMinutesLicenseResponseModel, so a
                // value of any other class fails here with ClassCastException.
                this.userMinutesLicenseResponseModel = (QueryUserMinutesLicenseResponseModel)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
