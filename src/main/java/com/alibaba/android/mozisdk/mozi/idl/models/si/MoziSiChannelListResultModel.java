/*
 * Result of listing Si channels: a code, a cause, the channel list and maxChannelCount. decode
 * fills each from the field number matching its FieldIndex and ignores any other number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.si;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

import java.util.List;

public final class MoziSiChannelListResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer code;
    @FieldIndex(2)
    public String cause;
    @FieldIndex(3)
    public List<MoziSiChannelModel> channelList;
    @FieldIndex(4)
    public Integer maxChannelCount;

    @Override
    public void decode(int fieldNum, Object value) {
        switch (fieldNum) {
            case 1: {
                code = (Integer) value;
                break;
            }
            case 2: {
                cause = (String) value;
                break;
            }
            case 3: {
                // This unchecked cast verifies only that the value is a List, not that its
                // elements are MoziSiChannelModel.
                channelList = (List<MoziSiChannelModel>) value;
                break;
            }
            case 4: {
                maxChannelCount = (Integer) value;
                break;
            }
        }
    }
}
