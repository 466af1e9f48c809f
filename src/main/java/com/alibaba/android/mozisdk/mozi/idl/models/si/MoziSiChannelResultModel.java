/*
 * Result of a Si channel request, holding a code, a cause and a channel list but no channel count.
 * decode sets these by field numbers 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.si;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

import java.util.List;

public final class MoziSiChannelResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer code;
    @FieldIndex(2)
    public String cause;
    @FieldIndex(3)
    public List<MoziSiChannelModel> channelList;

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
                // The cast checks only the List type, so wrong element types appear only when
                // entries are read.
                channelList = (List<MoziSiChannelModel>) value;
                break;
            }
        }
    }
}
