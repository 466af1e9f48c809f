/*
 * Holds an upload authorization result with eight fields keyed by indexes 1 to 8. Decode fills one
 * field per call, and the default branch drops any index outside that range.
 */
package com.obtaren.qwnote.rpc.clientlog.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ApplyUploadUrlResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String endpoint;

    @FieldIndex(2)
    public String bucket;

    @FieldIndex(3)
    public String objectKey;

    @FieldIndex(4)
    public String accessKeyId;

    @FieldIndex(5)
    public String accessKeySecret;

    @FieldIndex(6)
    public String securityToken;

    @FieldIndex(7)
    public Long expiresAtMs;

    @FieldIndex(8)
    public String logId;

    @Override
    public void decode(int i, Object o) {
        // Each case assigns and returns at once, so exactly one field changes per call.
        switch (i) {
            case 1:
                endpoint = (String) o;
                return;
            case 2:
                bucket = (String) o;
                return;
            case 3:
                objectKey = (String) o;
                return;
            case 4:
                accessKeyId = (String) o;
                return;
            case 5:
                accessKeySecret = (String) o;
                return;
            case 6:
                securityToken = (String) o;
                return;
            case 7:
                // The expiry accepts any Number and converts it with longValue. An Integer 1500
                // becomes 1500L, a Double 1.9 becomes 1, and a null throws NullPointerException.
                expiresAtMs = ((Number) o).longValue();
                return;
            case 8:
                logId = (String) o;
                return;
            default:
        }
    }
}
