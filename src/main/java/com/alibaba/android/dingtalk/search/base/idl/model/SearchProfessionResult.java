/*
 * Wraps the SearchProfessionModel list decoded at index 1. Other indices are ignored, and the
 * unchecked cast does not check element types.
 */
package com.alibaba.android.dingtalk.search.base.idl.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 搜索行业返回信息
 */
public final class SearchProfessionResult implements IntPayloadDecoder {
    /**
     * 搜素的行业信息列表
     */
    @FieldIndex(1)
    public List<SearchProfessionModel> modelList;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                modelList = (List<SearchProfessionModel>) o;
                break;
        }
    }
}
