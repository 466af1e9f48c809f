/*
 * Top-level hot-topic payload. decode stores index 1 as a list of HotTopicResult and drops any
 * other index.
 */
package com.alibaba.android.dingtalk.search.base.idl.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class HotTopicListModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public List<HotTopicResult> hotTopicResultList;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                // The cast is unchecked, so elements of the wrong type fail only when they are
                // read.
                hotTopicResultList = (List<HotTopicResult>) o;
                break;
            default:
                break;
        }
    }
}
