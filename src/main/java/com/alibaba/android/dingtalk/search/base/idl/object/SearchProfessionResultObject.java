/*
 * Converts a SearchProfessionResult into a serializable list of SearchProfessionObject entries.
 */
package com.alibaba.android.dingtalk.search.base.idl.object;

import com.alibaba.android.dingtalk.search.base.idl.model.SearchProfessionModel;
import com.alibaba.android.dingtalk.search.base.idl.model.SearchProfessionResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class SearchProfessionResultObject implements Serializable {
    private static final long serialVersionUID = 6193451541502133119L;

    public List<SearchProfessionObject> modelList;

    public static SearchProfessionResultObject fromIdl(SearchProfessionResult obj) {
        // Returns null both for a null result and for a result whose modelList is null; an empty
        // modelList gives an object with an empty list.
        if (obj == null || obj.modelList == null) {
            return null;
        }
        List<SearchProfessionObject> modelList = new ArrayList<>();

        for (SearchProfessionModel model : obj.modelList) {
            // Null models are skipped before conversion, so they add no entries.
            if (model == null) { continue; }
            modelList.add(SearchProfessionObject.fromIdl(model));
        }

        SearchProfessionResultObject professionObject = new SearchProfessionResultObject();
        professionObject.modelList = modelList;
        return professionObject;
    }
}
