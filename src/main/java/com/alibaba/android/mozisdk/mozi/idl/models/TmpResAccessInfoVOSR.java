/*
 * An envelope with a nested TmpResAccessInfoVO result, a success flag, an error code and an error
 * message, each set by decode from tags 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class TmpResAccessInfoVOSR implements IntPayloadDecoder {
    @FieldIndex(1)
    public TmpResAccessInfoVO result;
    @FieldIndex(2)
    public Boolean success;
    @FieldIndex(3)
    public String errorCode;
    @FieldIndex(4)
    public String errorMsg;

    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                result = (TmpResAccessInfoVO) value;
                break;

            case 2:
                // success is a boxed Boolean and stays null until tag 2 arrives, so unboxing it
                // before then throws NullPointerException.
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
