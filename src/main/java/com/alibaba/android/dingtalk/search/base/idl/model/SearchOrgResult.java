/*
 * Wraps a list of SearchOrgModel set at index 1. decode ignores every other index, and the list
 * cast is unchecked.
 */
package com.alibaba.android.dingtalk.search.base.idl.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SearchOrgResult implements IntPayloadDecoder {

    @FieldIndex(1)
    public List<SearchOrgModel> orgModelList;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                orgModelList = (List<SearchOrgModel>) o;
                break;
        }
    }
}
