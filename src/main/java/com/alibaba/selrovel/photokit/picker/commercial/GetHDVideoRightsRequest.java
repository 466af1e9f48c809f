/*
 * Carries the parameters of the high-definition video rights call: a user id, an auth info map, a
 * business type and a business entity map. decode assigns each incoming value to the field whose
 * FieldIndex equals the position, casting without checks. Positions other than 1 to 4 are ignored.
 */
package com.alibaba.selrovel.photokit.picker.commercial;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GetHDVideoRightsRequest implements IntPayloadDecoder {

    @FieldIndex(1)
    public Long uid;

    @FieldIndex(2)
    public Map<String, String> authInfos;

    @FieldIndex(3)
    public String bizType;

    @FieldIndex(4)
    public Map<String, String> bizEntity;

    @Override
    public void decode(int position, Object value) {
        switch (position) {
            case 1:
                uid = (Long) value;
                break;
            case 2:
                authInfos = (Map<String, String>) value;
                break;
            case 3:
                bizType = (String) value;
                break;
            case 4:
                bizEntity = (Map<String, String>) value;
                break;
        }
    }
}
