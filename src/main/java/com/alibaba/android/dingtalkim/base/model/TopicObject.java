/*
 * Serializable view of TopicModel with rank unboxed to long, built singly by fromIdl or from a
 * list by fromListIdl.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicObject implements Serializable {

    public String icon;                 // 商品icon(app icon of item)
    public String name;                 // 商品名称(item name)
    public String desc;                 // 描述信息(item desc)
    public String sourceId;             // 场景id
    public String sourceType;           // 场景类型
    public long rank;


    private static final long serialVersionUID = 3029206769804048732L;

    /**
     * Returns null for null input; string fields keep the model's references.
     */
    public static TopicObject fromIdl(TopicModel idl) {
        if (idl != null) {
            TopicObject topicObject = new TopicObject();
            topicObject.icon = idl.icon;
            topicObject.name = idl.name;
            topicObject.desc = idl.desc;
            topicObject.sourceId = idl.sourceId;
            topicObject.sourceType = idl.sourceType;
            topicObject.rank = ConvertVoUtil.convertLong(idl.rank);
            return topicObject;
        }
        return null;
    }

    public static List<TopicObject> fromListIdl(List<TopicModel> topicModels) {
        // Unlike the other list helpers here, an empty input returns null just as a null input
        // does, so callers must null-check even for empty lists.
        if (topicModels == null || topicModels.isEmpty()) {
            return null;
        }
        List<TopicObject> topicObjects = new ArrayList<>();
        for (TopicModel topicModel : topicModels) {
            TopicObject topicObject = fromIdl(topicModel);
            // Null models are skipped, so [a, null, b] gives a two-element list in input order.
            if (topicObject != null) {
                topicObjects.add(topicObject);
            }
        }
        return topicObjects;
    }

}
