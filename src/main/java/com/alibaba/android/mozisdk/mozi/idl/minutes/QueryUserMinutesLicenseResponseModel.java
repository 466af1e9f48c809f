/*
 * Holds whether the user has a license and a CommerceWallModel object; decode sets hasLicense for
 * index 1 and takes index 2 as an already built CommerceWallModel.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class QueryUserMinutesLicenseResponseModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Boolean hasLicense;

    @FieldIndex(2)
    public CommerceWallModel commerceWallModel;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.hasLicense = (Boolean) obj;
        } else if (i != 2) {
        } else {
            this.commerceWallModel = (CommerceWallModel) obj;
        }
    }
}
