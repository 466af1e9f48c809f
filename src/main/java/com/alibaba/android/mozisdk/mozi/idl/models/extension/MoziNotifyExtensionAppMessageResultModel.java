/*
 * Holds an error code and its cause text; decode sets code for index 1 and cause for index 2 and
 * ignores other indexes.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.extension;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziNotifyExtensionAppMessageResultModel implements IntPayloadDecoder {

    /**
     * 错误码
     */
    @FieldIndex(1)
    public Integer         code;

    /**
     * 错误信息
     */
    @FieldIndex(2)
    public String          cause;

    @Override
    public void decode(int index, Object val) {
        switch (index) {
            case 1:
                // A null value leaves code null, so unboxing it needs a null check.
                this.code = (Integer)val;
                break;
            case 2:
                this.cause = (String)val;
                break;
        }
    }
}
