/*
 * Common request header with a request id, a timestamp and an async flag, decoded from indexes 1
 * to 3. MoziUserRequest nests it at its own index 1.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.base;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziBaseRequest implements IntPayloadDecoder {
    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public Long timestamp;
    @FieldIndex(3)
    public Boolean enableAsync;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                requestId = (String) obj;
                break;
            }
            case 2: {
                timestamp = (Long) obj;
                break;
            }
            case 3: {
                // A null obj leaves enableAsync null, which is distinct from false.
                enableAsync = (Boolean) obj;
                break;
            }
        }
    }
}
