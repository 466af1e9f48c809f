package com.taobao.taopai.business.beautyfilter;

import com.taobao.taopai.business.request.paster.MaterialType;

/**
 * One tab of the beauty/filter panels: its label (name), which panel it opens (type: "filter",
 * "beauty" or "face") and, for a filter tab of a material category, that category's id (-1 for
 * none).
 */
public class BeautyFilterType {

    public static final String TYPE_FILTER = "filter";
    public static final String TYPE_BEAUTY = "beauty";
    public static final String TYPE_FACE = "face";

    public String name;

    public String type;

    public long categoryId = -1;

    /** A filter tab of the material category. */
    public static BeautyFilterType fromMaterialType(MaterialType materialType) {
        BeautyFilterType type = new BeautyFilterType();
        type.type = TYPE_FILTER;
        type.categoryId = materialType.categoryId;
        type.name = materialType.name;
        return type;
    }
}
