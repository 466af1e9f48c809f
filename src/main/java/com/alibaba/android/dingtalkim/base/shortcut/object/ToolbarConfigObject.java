/*
 * Converts toolbar item configs from their wire models into objects holding an item id, an icon
 * font, icon and background colours, a title, a tooltip, a sync version and a status. The
 * single-item overload copies strings as is and passes numbers through ConvertVoUtil, and the list
 * overload maps each element through it. ToolbarConfigDetailObject relies on the list overload,
 * and the JSONField names fix the JSON keys.
 */
package com.alibaba.android.dingtalkim.base.shortcut.object;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkim.base.shortcut.models.ToolbarConfigDetail;
import com.alibaba.android.dingtalkim.base.util.ListUtils;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ToolbarConfigObject implements Serializable {
    private static final long serialVersionUID = -6764916885169573891L;

    @JSONField(name = "itemId")
    public long mItemId;

    @JSONField(name = "iconFont")
    public String mIconFont;

    @JSONField(name = "iconColor")
    public String mIconColor;

    @JSONField(name = "iconBgColor")
    public String mIconBgColor;

    @JSONField(name = "title")
    public String mTitle;

    @JSONField(name = "syncVersion")
    public int mSyncVersion;

    @JSONField(name = "status")
    public int mStatus;

    @JSONField(name = "tooltip")
    public String mTooltip;

    /**
     * Returns null for a null model so the list overload can skip it. The colour and icon strings
     * are stored exactly as received, with no parsing or validation.
     */
    public static ToolbarConfigObject fromIdl(ToolbarConfigDetail model) {
        if (model == null) {
            return null;
        }

        ToolbarConfigObject toolbarConfigObject = new ToolbarConfigObject();
        toolbarConfigObject.mItemId = ConvertVoUtil.convertLong(model.itemId);
        toolbarConfigObject.mIconFont = model.iconFont;
        toolbarConfigObject.mIconColor = model.iconColor;
        toolbarConfigObject.mIconBgColor = model.iconBgColor;
        toolbarConfigObject.mTitle = model.title;
        toolbarConfigObject.mSyncVersion = ConvertVoUtil.convertInteger(model.syncVersion);
        toolbarConfigObject.mStatus = ConvertVoUtil.convertInteger(model.status);
        toolbarConfigObject.mTooltip = model.tooltip;
        return toolbarConfigObject;
    }

    /**
     * Returns null rather than an empty list when ListUtils.isNullOrEmpty holds. Otherwise the
     * result keeps input order, so five models with one null give four configs in the same
     * relative order.
     */
    public static List<ToolbarConfigObject> fromIdl(List<ToolbarConfigDetail> models) {
        if (ListUtils.isNullOrEmpty(models)) {
            return null;
        }

        // Sized to the input length, an upper bound because null entries are dropped.
        List<ToolbarConfigObject> toolbarConfigObjects = new ArrayList<>(models.size());
        for (int i = 0; i < models.size(); ++i) {
            ToolbarConfigObject toolbarConfigObject = fromIdl(models.get(i));
            if (toolbarConfigObject != null) {
                toolbarConfigObjects.add(toolbarConfigObject);
            }
        }

        return toolbarConfigObjects;
    }
}
