/*
 * Request made on behalf of a user: a nested MoziBaseRequest header at index 1, then appId,
 * userId, deviceId, ua and clientIp at indexes 2 to 6. decode casts each value directly, so index
 * 1 must already be a decoded MoziBaseRequest and the others must be strings.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.base;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziUserRequest implements IntPayloadDecoder {
    @FieldIndex(1)
    public MoziBaseRequest request;
    @FieldIndex(2)
    public String appId;
    @FieldIndex(3)
    public String userId;
    @FieldIndex(4)
    public String deviceId;
    @FieldIndex(5)
    public String ua;
    @FieldIndex(6)
    public String clientIp;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                request = (MoziBaseRequest) obj;
                break;
            }
            case 2: {
                appId = (String) obj;
                break;
            }
            case 3: {
                userId = (String) obj;
                break;
            }
            case 4: {
                deviceId = (String) obj;
                break;
            }
            case 5: {
                ua = (String) obj;
                break;
            }
            case 6: {
                clientIp = (String) obj;
                break;
            }
        }
    }
}
