/*
 * Response holding a list of MarkedSpeakerInfoModel objects, assigned by decode when index 1
 * arrives.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 获取人声标记列表 rsp
 */
public final class GetMarkedSpeakerListResponseModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public List<MarkedSpeakerInfoModel> speakerList;

    @Override
    public void decode(int index, Object value) {
        // The cast checks only that the value is a List; the element types are not checked until
        // the elements are read.
        switch (index) {
            case 1:
                this.speakerList = (List<MarkedSpeakerInfoModel>) value;
                break;
        }
    }

}
