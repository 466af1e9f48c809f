/*
 * Holds the toolbar configuration reply: a return code, an error message and the list of item
 * configs. fromIdl converts the model and hands the config list to ToolbarConfigObject. The
 * JSONField names set the JSON keys without the m prefix.
 */
package com.alibaba.android.dingtalkim.base.shortcut.object;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkim.base.shortcut.models.ToolbarConfigDetailModel;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ToolbarConfigDetailObject implements Serializable {
    private static final long serialVersionUID = 8094012700184162195L;
    @JSONField(name = "errorMsg")
    public String mErrorMsg;
    @JSONField(name = "configs")
    public List<ToolbarConfigObject> mConfigs;
    @JSONField(name = "retCode")
    public int mRetCode;

    /**
     * Returns null for a null model. mConfigs is null when ListUtils.isNullOrEmpty holds for the
     * model's list, so callers need a null check before reading it.
     */
    public static ToolbarConfigDetailObject fromIdl(ToolbarConfigDetailModel model) {
        if (model == null) {
            return null;
        }

        ToolbarConfigDetailObject toolbarConfigDetailObject = new ToolbarConfigDetailObject();
        toolbarConfigDetailObject.mConfigs = ToolbarConfigObject.fromIdl(model.configs);
        toolbarConfigDetailObject.mErrorMsg = model.errorMsg;
        toolbarConfigDetailObject.mRetCode = ConvertVoUtil.convertInteger(model.retCode);
        return toolbarConfigDetailObject;
    }
}
