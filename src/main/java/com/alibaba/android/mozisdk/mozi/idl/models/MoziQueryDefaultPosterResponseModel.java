/*
 * Carries the reply to a default-poster query: code, cause and a list of MoziCallPosterModel
 * posters, filled through decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 查询默认海报响应
 *
 */
public final class MoziQueryDefaultPosterResponseModel implements IntPayloadDecoder {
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
     * 海报列表
     */
    @FieldIndex(3)
    public List<MoziCallPosterModel> posterList;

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
                // Unchecked cast: only the outer List type is verified here, and an element of
                // another type fails later when read as MoziCallPosterModel.
                posterList = (List<MoziCallPosterModel>)value;
                break;
        }
    }

}
