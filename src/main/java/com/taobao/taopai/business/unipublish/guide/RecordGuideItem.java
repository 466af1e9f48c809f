/*
 * Holds one guide strategy entry, which also serves as its persisted show counter. Identity is
 * page, scene and itemKey; times and counts do not take part. clone makes an independent copy, so
 * counting does not change the config object.
 */
package com.taobao.taopai.business.unipublish.guide;

import android.text.TextUtils;

@Deprecated
public class RecordGuideItem {
    public int shownCount;
    public int maxShowCount;
    public String page;
    public String scene;
    public String startTime;
    public String endTime;
    public String itemKey;

    @Override
    public RecordGuideItem clone() {
        RecordGuideItem newItem = new RecordGuideItem();
        newItem.shownCount = this.shownCount;
        newItem.maxShowCount = this.maxShowCount;
        newItem.page = this.page;
        newItem.scene = this.scene;
        newItem.startTime = this.startTime;
        newItem.endTime = this.endTime;
        newItem.itemKey = this.itemKey;
        return newItem;
    }

    public boolean isSameAs(RecordGuideItem item) {
        if (item == null) {
            return false;
        }
        // TextUtils.equals treats two nulls as equal, so entries that lack the same fields still
        // match.
        return TextUtils.equals(this.page, item.page)
                && TextUtils.equals(this.scene, item.scene)
                && TextUtils.equals(this.itemKey, item.itemKey);
    }
}
