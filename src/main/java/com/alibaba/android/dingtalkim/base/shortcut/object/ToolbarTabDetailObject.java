/*
 * Holds a tab's item id, red dot flag and sub tab list; fastjson maps each field to the JSON key
 * named in its JSONField annotation.
 */
package com.alibaba.android.dingtalkim.base.shortcut.object;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ToolbarTabDetailObject implements Serializable {
    private static final long serialVersionUID = 5213951683532517764L;

    @JSONField(name = "itemId")
    public long    itemId;

    @JSONField(name = "subItems")
    public List<ToolbarSubTabDetailObject> subItems;

    @JSONField(name = "hasRedDot")
    public boolean hasRedDot;

    @Override
    public String toString() {
        // Prints subItems under the label subItemList, which differs from its JSON key.
        return "ToolbarTabDetailObject{" + "itemId=" + itemId + ", subItemList=" + subItems + ", hasRedDot=" + hasRedDot + '}';
    }
}
