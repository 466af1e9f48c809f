/*
 * Request to book resources for a conference: request id, conference id, a list of added callees,
 * business type, license session id and org id. decode assigns indexes 1 to 6 in field order. Here
 * orgId is a String, while MoziGetPaidResourceTypeRequestModel holds orgId as a Long, so values
 * cannot be copied between the two without conversion.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziBookConfResourceModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public String conferenceId;
    @FieldIndex(3)
    public List<MoziConfUserModel> addedCalleeList;
    @FieldIndex(4)
    public String bizType;
    @FieldIndex(5)
    public String licenseSessionId;
    @FieldIndex(6)
    public String orgId;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                requestId = (String) obj;
                break;
            }
            case 2: {
                conferenceId = (String) obj;
                break;
            }
            case 3: {
                // Only the List itself is cast; its MoziConfUserModel elements are assumed, not
                // checked.
                addedCalleeList = (List<MoziConfUserModel>) obj;
                break;
            }
            case 4: {
                bizType = (String) obj;
                break;
            }
            case 5: {
                licenseSessionId = (String) obj;
                break;
            }
            case 6: {
                orgId = (String) obj;
                break;
            }
        }
    }
}
