/*
 * Mirrors a hot-topic entry from the HotTopicModel search model as a serializable object, with
 * fromIdl and toIdl copying the fields in each direction. Both directions return null for a null
 * input. The logMap and ext maps are assigned by reference rather than copied, so a change made
 * through either object shows in the other.
 */
package com.alibaba.android.dingtalk.search.base.idl.object;

import com.alibaba.android.dingtalk.search.base.idl.model.HotTopicModel;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.io.Serializable;
import java.util.Map;

public class HotTopicObject implements Serializable {
    private static final long serialVersionUID = -4082253710036999784L;
    public String title;
    public String desc;
    public String url;
    public String icon;
    public String subDesc;
    public Map<String, String> logMap;
    public Map<String, String> ext;
    public String bizId;
    public long orgId;
    public long msgId;

    public static HotTopicObject fromIdl(HotTopicModel idlObj) {
        if (idlObj == null) return null;

        HotTopicObject obj = new HotTopicObject();
        obj.title = idlObj.title;
        obj.desc = idlObj.desc;
        obj.url = idlObj.url;
        obj.icon = idlObj.icon;
        obj.subDesc = idlObj.subDesc;
        obj.logMap = idlObj.logMap;
        obj.ext = idlObj.ext;
        obj.bizId = idlObj.bizId;
        // orgId and msgId pass through ConvertVoUtil on the way in, while toIdl assigns the
        // primitive longs straight back to the model fields.
        obj.orgId = ConvertVoUtil.convertLong(idlObj.orgId);
        obj.msgId = ConvertVoUtil.convertLong(idlObj.msgId);
        return obj;
    }

    public static HotTopicModel toIdl(HotTopicObject obj) {
        if (obj == null) return null;

        HotTopicModel idlObj = new HotTopicModel();
        idlObj.title = obj.title;
        idlObj.desc = obj.desc;
        idlObj.url = obj.url;
        idlObj.icon = obj.icon;
        idlObj.subDesc = obj.subDesc;
        idlObj.logMap = obj.logMap;
        idlObj.ext = obj.ext;
        idlObj.bizId = obj.bizId;
        idlObj.orgId = obj.orgId;
        idlObj.msgId = obj.msgId;
        return idlObj;
    }
}
