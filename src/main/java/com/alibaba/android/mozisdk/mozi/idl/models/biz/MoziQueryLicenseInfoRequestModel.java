/*
 * Request for license info with conferenceId at index 1, licenseAlertScene at 2 and requestId at
 * 3; the order differs from the other requests here, where requestId comes first.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryLicenseInfoRequestModel implements IntPayloadDecoder {

    /**
     * 会议ID
     */
    @FieldIndex(1)
    public String conferenceId;

    /**
     * license提醒场景
     */
    @FieldIndex(2)
    public String licenseAlertScene;

    /**
     * requestId
     */
    @FieldIndex(3)
    public String requestId;

    @Override
    public void decode(int index, Object fieldValue) {
        switch (index) {
            case 1:
                conferenceId = (String) fieldValue;
                break;
            case 2:
                licenseAlertScene = (String) fieldValue;
                break;
            case 3:
                requestId = (String) fieldValue;
                break;
        }
    }
}
