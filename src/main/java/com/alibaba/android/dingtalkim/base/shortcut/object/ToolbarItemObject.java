/*
 * Converts toolbar item models into serializable value objects, copying the model's fields and
 * turning ids, sizes and the tips arrow color into primitives through helper calls. The
 * single-item fromIdl also converts the parent item by calling itself, so a chain of parent models
 * becomes a chain of objects, and the list overload maps each element through it and drops nulls.
 * equals and hashCode cover every instance field, parent chain included, so two items match only
 * when all display data, tips settings and parents agree.
 */
package com.alibaba.android.dingtalkim.base.shortcut.object;

import android.graphics.Color;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkim.base.shortcut.models.ToolbarItemModel;
import com.alibaba.android.dingtalkim.base.util.ColorUtils;
import com.alibaba.android.dingtalkim.base.util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ToolbarItemObject implements Serializable {

    /**
     * Keeps serialized instances readable while the class stays compatible; changing this value
     * makes objects serialized earlier fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 8723505150589692090L;
    public String             mIconMediaId;
    public String             mTitle;
    public String             mActionUrl;
    public String             mIconFont;
    public String             mIconColor;
    public String             mIconBgColor;
    public String             mIconBgColorDark;
    public String             mIconClickBgColor;
    public String             mIconClickBgColorDark;
    public String             mContext;
    public long               mItemId;
    public String             redDotKey;
    public long               pluginId;
    public String             extUrl;
    public String             tipsKey;
    public String             tipsText;
    /**
     * Assigned by reference in fromIdl, so this object and its source model share one map instance
     * and a change through either shows in both.
     */
    public Map<String, String> extension;
    public String             sortIconMediaId;
    /**
     * Built recursively from the model's parent, then compared and hashed recursively, so each
     * ancestor in the chain adds one level of nested calls.
     */
    public ToolbarItemObject  parentItem;
    public String             tipsActionUrl;
    public String             tipsMediaId;
    /**
     * A packed ARGB int, unlike the string icon color fields; fromIdl passes Color.WHITE, which is
     * 0xFFFFFFFF or -1 as an int, as the fallback color.
     */
    public int                tipsArrowColor;
    public int                tipsBannerWidth;
    public int                tipsBannerHeight;

    /**
     * Returns null for a null model, which ends the parentItem recursion at the top of the chain
     * and lets the list overload skip null elements.
     */
    public static ToolbarItemObject fromIdl(ToolbarItemModel toolbarItemModel) {
        if (toolbarItemModel == null) {
            return null;
        }
        ToolbarItemObject toolbarItemObject = new ToolbarItemObject();
        toolbarItemObject.mIconMediaId = toolbarItemModel.iconMediaId;
        toolbarItemObject.mTitle = toolbarItemModel.title;
        toolbarItemObject.mActionUrl = toolbarItemModel.actionUrl;
        toolbarItemObject.mIconFont = toolbarItemModel.iconFont;
        toolbarItemObject.mIconColor = toolbarItemModel.iconColor;
        toolbarItemObject.mIconBgColor = toolbarItemModel.iconBgColor;
        toolbarItemObject.mIconBgColorDark = toolbarItemModel.iconBgColorDark;
        toolbarItemObject.mIconClickBgColor = toolbarItemModel.iconClickBgColor;
        toolbarItemObject.mIconClickBgColorDark = toolbarItemModel.iconClickBgColorDark;
        toolbarItemObject.mContext = toolbarItemModel.context;
        // ConvertVoUtil turns the model's id values into the primitive long fields used by equals
        // and hashCode.
        toolbarItemObject.mItemId = ConvertVoUtil.convertLong(toolbarItemModel.itemId);
        toolbarItemObject.redDotKey = toolbarItemModel.redDotKey;
        toolbarItemObject.pluginId = ConvertVoUtil.convertLong(toolbarItemModel.pluginId);
        toolbarItemObject.extUrl = toolbarItemModel.extUrl;
        toolbarItemObject.tipsKey = toolbarItemModel.tipsKey;
        toolbarItemObject.tipsText = toolbarItemModel.tipsText;
        toolbarItemObject.tipsActionUrl = toolbarItemModel.tipsActionUrl;
        toolbarItemObject.extension = toolbarItemModel.extension;
        toolbarItemObject.sortIconMediaId = toolbarItemModel.sortIconMediaId;
        // Resolves to this single-item overload because the result is assigned to a
        // ToolbarItemObject; a null parent yields null and stops the recursion.
        toolbarItemObject.parentItem = fromIdl(toolbarItemModel.parentItem);
        toolbarItemObject.tipsMediaId = toolbarItemModel.tipsMediaId;
        toolbarItemObject.tipsArrowColor = ColorUtils.parseColorOrDefault(toolbarItemModel.tipsArrowColor, Color.WHITE);
        toolbarItemObject.tipsBannerWidth = ConvertVoUtil.convertInteger(toolbarItemModel.tipsBannerWidth);
        toolbarItemObject.tipsBannerHeight = ConvertVoUtil.convertInteger(toolbarItemModel.tipsBannerHeight);
        return toolbarItemObject;
    }

    /**
     * The getClass check means a subclass instance never equals a ToolbarItemObject; primitive
     * fields are checked first, so cheap mismatches return before the string, map and recursive
     * parent comparisons, and Objects.equals treats two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ToolbarItemObject that = (ToolbarItemObject) o;

        if (mItemId != that.mItemId) {
            return false;
        }
        if (pluginId != that.pluginId) {
            return false;
        }
        if (tipsArrowColor != that.tipsArrowColor) {
            return false;
        }
        if (tipsBannerWidth != that.tipsBannerWidth) {
            return false;
        }
        if (tipsBannerHeight != that.tipsBannerHeight) {
            return false;
        }
        if (!Objects.equals(mIconMediaId, that.mIconMediaId)) {
            return false;
        }
        if (!Objects.equals(mTitle, that.mTitle)) {
            return false;
        }
        if (!Objects.equals(mActionUrl, that.mActionUrl)) {
            return false;
        }
        if (!Objects.equals(mIconFont, that.mIconFont)) {
            return false;
        }
        if (!Objects.equals(mIconColor, that.mIconColor)) {
            return false;
        }
        if (!Objects.equals(mIconBgColor, that.mIconBgColor)) {
            return false;
        }
        if (!Objects.equals(mIconBgColorDark, that.mIconBgColorDark)) {
            return false;
        }
        if (!Objects.equals(mIconClickBgColor, that.mIconClickBgColor)) {
            return false;
        }
        if (!Objects.equals(mIconClickBgColorDark, that.mIconClickBgColorDark)) {
            return false;
        }
        if (!Objects.equals(mContext, that.mContext)) {
            return false;
        }
        if (!Objects.equals(redDotKey, that.redDotKey)) {
            return false;
        }
        if (!Objects.equals(extUrl, that.extUrl)) {
            return false;
        }
        if (!Objects.equals(tipsKey, that.tipsKey)) {
            return false;
        }
        if (!Objects.equals(tipsText, that.tipsText)) {
            return false;
        }
        if (!Objects.equals(sortIconMediaId, that.sortIconMediaId)) {
            return false;
        }
        if (!Objects.equals(extension, that.extension)) {
            return false;
        }
        if (!Objects.equals(tipsActionUrl, that.tipsActionUrl)) {
            return false;
        }
        // Calls the parent's equals, walking both parent chains level by level until a mismatch or
        // until both sides are null.
        if (!Objects.equals(parentItem, that.parentItem)) {
            return false;
        }
        return Objects.equals(tipsMediaId, that.tipsMediaId);
    }

    /**
     * Combines the same fields equals compares with the multiply-by-31 scheme, so equal objects
     * always hash alike; a field added to the class must be added to both methods.
     */
    @Override
    public int hashCode() {
        int result = mIconMediaId != null ? mIconMediaId.hashCode() : 0;
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * result + (mActionUrl != null ? mActionUrl.hashCode() : 0);
        // Folds the 64-bit id into 32 bits by xoring its halves: for mItemId 0x100000001 the
        // shifted value is 1, the xor gives 0x100000000, and the int cast keeps 0.
        result = 31 * result + (int) (mItemId ^ (mItemId >>> 32));
        result = 31 * result + (mIconFont != null ? mIconFont.hashCode() : 0);
        result = 31 * result + (mIconColor != null ? mIconColor.hashCode() : 0);
        result = 31 * result + (mIconBgColor != null ? mIconBgColor.hashCode() : 0);
        result = 31 * result + (mIconBgColorDark != null ? mIconBgColorDark.hashCode() : 0);
        result = 31 * result + (mIconClickBgColor != null ? mIconClickBgColor.hashCode() : 0);
        result = 31 * result + (mIconClickBgColorDark != null ? mIconClickBgColorDark.hashCode() : 0);
        result = 31 * result + (mContext != null ? mContext.hashCode() : 0);
        result = 31 * result + (redDotKey != null ? redDotKey.hashCode() : 0);
        result = 31 * result + (int) (pluginId ^ (pluginId >>> 32));
        result = 31 * result + (extUrl != null ? extUrl.hashCode() : 0);
        result = 31 * result + (tipsKey != null ? tipsKey.hashCode() : 0);
        result = 31 * result + (tipsText != null ? tipsText.hashCode() : 0);
        result = 31 * result + (sortIconMediaId != null ? sortIconMediaId.hashCode() : 0);
        result = 31 * result + (extension != null ? extension.hashCode() : 0);
        result = 31 * result + (tipsActionUrl != null ? tipsActionUrl.hashCode() : 0);
        result = 31 * result + (parentItem != null ? parentItem.hashCode() : 0);
        result = 31 * result + (tipsMediaId != null ? tipsMediaId.hashCode() : 0);
        // Int fields are added directly, with no null check needed.
        result = 31 * result + tipsArrowColor;
        result = 31 * result + tipsBannerWidth;
        result = 31 * result + tipsBannerHeight;
        return result;
    }

    /**
     * Returns null, not an empty list, when ListUtils.isNullOrEmpty reports the input, so
     * ToolbarObject.fromIdl can store a null item list.
     */
    public static List<ToolbarItemObject> fromIdl(List<ToolbarItemModel> items) {
        if (ListUtils.isNullOrEmpty(items)) {
            return null;
        }

        // Presized to the input size, though the result can be shorter because null elements are
        // skipped, so [a, null, b] gives two objects.
        List<ToolbarItemObject> ret = new ArrayList<>(items.size());
        for (int i = 0; i < items.size(); ++i) {
            ToolbarItemObject toolbarItemObject = fromIdl(items.get(i));
            if (toolbarItemObject != null) {
                ret.add(toolbarItemObject);
            }
        }
        return ret;
    }
}
