/*
 * Result of a function action: a status code and cause at indexes 1 and 2, plus an alert message
 * string at index 3. decode ignores any other index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziFunctionActionResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer code;
    @FieldIndex(2)
    public String cause;
    @FieldIndex(3)
    public String alertMessage;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                code = (Integer) obj;
                break;
            }
            case 2: {
                cause = (String) obj;
                break;
            }
            case 3: {
                alertMessage = (String) obj;
                break;
            }
        }
    }
}
