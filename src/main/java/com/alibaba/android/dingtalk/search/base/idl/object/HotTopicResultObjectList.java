/*
 * Collects several hot-topic result sections from a HotTopicListModel into one serializable
 * holder, converting each section with HotTopicResultObject.fromIdl.
 */
package com.alibaba.android.dingtalk.search.base.idl.object;

import com.alibaba.android.dingtalk.search.base.idl.model.HotTopicListModel;
import com.alibaba.android.dingtalk.search.base.idl.model.HotTopicResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;

public class HotTopicResultObjectList implements Serializable {
    private static final long serialVersionUID = -323660599944009175L;
    /**
     * Final and created with the object, so the list is never null: an empty or missing source
     * list leaves it empty.
     */
    public final List<HotTopicResultObject> mHotTopicResultObjects = new ArrayList<HotTopicResultObject>();
    public HotTopicResultObjectList() {}

    public static HotTopicResultObjectList fromIdl(HotTopicListModel idlObj) {
        if (idlObj == null) return null;

        HotTopicResultObjectList obj = new HotTopicResultObjectList();
        if (!ListUtils.isEmpty(idlObj.hotTopicResultList)) {
            for (HotTopicResult hotTopicResult : idlObj.hotTopicResultList) {
                // Unlike the topic loop in HotTopicResultObject, null entries are not skipped
                // here, and HotTopicResultObject.fromIdl turns each one into a null element.
                obj.mHotTopicResultObjects.add(HotTopicResultObject.fromIdl(hotTopicResult));
            }
        }
        return obj;
    }
}
