/*
 * Result holding a result string and an Integer code, decoded at indices 1 and 2; the default case
 * ignores any other index.
 */
package com.alibaba.android.dingtalk.search.base.idl.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class TopTopicResult implements IntPayloadDecoder {
    @FieldIndex(1)
    public String result;
    @FieldIndex(2)
    public Integer code;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                result = (String) o;
                break;
            case 2:
                // A Long payload at index 2 fails the Integer cast.
                code = (Integer) o;
                break;
            default:
                break;
        }
    }
}
