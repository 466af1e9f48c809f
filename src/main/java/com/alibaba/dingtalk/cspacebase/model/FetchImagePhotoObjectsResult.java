package com.alibaba.dingtalk.cspacebase.model;

import java.util.List;

/**
 * The answer to a FetchImagePhotoObjectsParam: one item per image found, in the asked order.
 */
public class FetchImagePhotoObjectsResult {
    public List<FetchImagePhotoObjectsResultItem> items;

    public FetchImagePhotoObjectsResult(List<FetchImagePhotoObjectsResultItem> items) {
        this.items = items;
    }

    public List<FetchImagePhotoObjectsResultItem> getItems() {
        return items;
    }
}
