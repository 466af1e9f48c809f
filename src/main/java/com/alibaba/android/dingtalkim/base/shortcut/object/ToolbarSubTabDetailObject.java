/*
 * Holds one sub tab's red dot flag by item id; the JSONField annotations fix the JSON keys
 * fastjson reads and writes for each field.
 */
package com.alibaba.android.dingtalkim.base.shortcut.object;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ToolbarSubTabDetailObject implements Serializable {
    private static final long serialVersionUID = -4635064686557075740L;

    @JSONField(name = "itemId")
    public long    itemId;

    @JSONField(name = "hasRedDot")
    public boolean hasRedDot;

    @Override
    public String toString() {
        return "ToolbarSubTabDetailObject{" + "itemId=" + itemId + ", hasRedDot=" + hasRedDot + '}';
    }
}
