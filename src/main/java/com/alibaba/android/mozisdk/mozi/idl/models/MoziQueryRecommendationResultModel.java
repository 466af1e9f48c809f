/*
 * Carries the reply to a recommendation query: code, cause and the recommended app lists, which
 * arrive as one String rather than a list, all set through decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryRecommendationResultModel implements IntPayloadDecoder {
    /**
     * 响应码
     */
    @FieldIndex(1)
    public Integer code;
    /**
     * 错误提示
     */
    @FieldIndex(2)
    public String cause;
    /**
     * 推荐应用列表
     */
    @FieldIndex(3)
    public String recommendAppLists;

    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                code = (Integer)value;
                break;
            case 2:
                cause = (String)value;
                break;
            case 3:
                // A List value here fails the cast, since the field is a String.
                recommendAppLists = (String)value;
                break;
        }
    }

}
