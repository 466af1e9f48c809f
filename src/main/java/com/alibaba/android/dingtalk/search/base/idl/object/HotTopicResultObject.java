/*
 * Builds a serializable hot-topic result section from a HotTopicResult model: header text, paging
 * state, links, an instruction and the list of topics. Scalar fields are copied directly, hasMore
 * goes through ConvertVoUtil, and each topic is converted with HotTopicObject.fromIdl.
 */
package com.alibaba.android.dingtalk.search.base.idl.object;

import com.alibaba.android.dingtalk.search.base.idl.model.HotTopicModel;
import com.alibaba.android.dingtalk.search.base.idl.model.HotTopicResult;
import com.alibaba.android.dingtalk.search.base.idl.model.InstructionModel;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;

public class HotTopicResultObject implements Serializable {
    private static final long serialVersionUID = -8774598028330831360L;
    public String itemTitle;
    public String itemDesc;
    public boolean hasMore;
    public String nextCursor;

    public List<HotTopicObject> topicList;
    public String managerUrl;
    public String moreUrl;

    public InstructionModel instruction;

    public static HotTopicResultObject fromIdl(HotTopicResult idlObj) {
        if (idlObj == null) return null;

        HotTopicResultObject obj = new HotTopicResultObject();
        obj.itemTitle = idlObj.itemTitle;
        obj.itemDesc = idlObj.itemDesc;
        obj.hasMore = ConvertVoUtil.convertBoolean(idlObj.hasMore);
        obj.nextCursor = idlObj.nextCursor;
        obj.managerUrl = idlObj.managerUrl;
        // The instruction model object is kept by reference, not converted.
        obj.instruction = idlObj.instruction;
        // topicList stays null when ListUtils reports the source list as empty; otherwise null
        // entries are skipped, so a source of [a, null, b] yields two topics.
        if (!ListUtils.isEmpty(idlObj.topicList)) {
            obj.topicList = new ArrayList<HotTopicObject>();
            for (HotTopicModel hotTopicModel : idlObj.topicList) {
                if (hotTopicModel == null) continue;
                obj.topicList.add(HotTopicObject.fromIdl(hotTopicModel));
            }
        }
        obj.moreUrl = idlObj.moreUrl;
        return obj;
    }
}
