/*
 * Copies a profession's code and name from its idl model into a serializable object. A null model
 * yields null, not an empty object.
 */
package com.alibaba.android.dingtalk.search.base.idl.object;

import com.alibaba.android.dingtalk.search.base.idl.model.SearchProfessionModel;

import java.io.Serializable;

/**
 * One profession of a profession search result: its code and name.
 */
public final class SearchProfessionObject implements Serializable {

    public String code;
    public String name;

    /**
     * The copy is field by field, so later reassigning the model's fields leaves the result
     * unchanged.
     */
    public static SearchProfessionObject fromIdl(SearchProfessionModel model) {
        if (model == null) {
            return null;
        }
        SearchProfessionObject obj = new SearchProfessionObject();
        obj.code = model.code;
        obj.name = model.name;
        return obj;
    }
}
