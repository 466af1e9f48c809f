/*
 * An envelope with a nested TmpResUploadInfoVO result, a success flag, an error code and an error
 * message, which decode sets from tags 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class TmpResUploadInfoVOSR implements IntPayloadDecoder {
    @FieldIndex(1)
    public TmpResUploadInfoVO result;
    @FieldIndex(2)
    public Boolean success;
    @FieldIndex(3)
    public String errorCode;
    @FieldIndex(4)
    public String errorMsg;

    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            // result receives a TmpResUploadInfoVO that the caller has already built, and the
            // reference is stored, not copied.
            case 1:
                result = (TmpResUploadInfoVO) value;
                break;

            case 2:
                success = (Boolean) value;
                break;

            case 3:
                errorCode = (String) value;
                break;

            case 4:
                errorMsg = (String) value;
                break;

            default:
                break;
        }
    }
}
