/*
 * Has no fields; decode ignores every field number and value, so instances hold no state.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class UpdateFileGroupResultModel implements IntPayloadDecoder {

    @Override
    public void decode(int fieldIndex, @Nullable Object fieldValue) {

    }
}
