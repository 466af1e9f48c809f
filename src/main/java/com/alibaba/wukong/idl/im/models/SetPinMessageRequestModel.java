/*
 * Holds a pin request: cid, mid and a status. Unlike the sibling models, decode catches every
 * failure.
 */
package com.alibaba.wukong.idl.im.models;

import com.alibaba.wukong.analytics.StatisticsTools;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SetPinMessageRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String cid;
    @FieldIndex(2)
    public Long mid;
    @FieldIndex(3)
    public Integer status;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        // Any Throwable, such as a ClassCastException from a wrong-typed value, is swallowed. The
        // field keeps its previous value, and one count of the event "im_msg_decode_error" is
        // recorded with the exception message instead of the error reaching the caller.
        try {
            switch (fieldIndex) {
                case 1:
                    cid = (String) fieldValue;
                    break;
                case 2:
                    mid = (Long) fieldValue;
                    break;
                case 3:
                    status = (Integer) fieldValue;
                    break;
            }
        } catch (Throwable throwable) {
            StatisticsTools.commitSubCountEvent("im_msg_decode_error", throwable.getMessage(), 1.0);
        }
    }
}
