/*
 * Describes a search tip attached to contact search results: two texts, a type, an id, a jump link
 * and light and dark icons. fromIdl copies each field from a SearchTipsModel unchanged and returns
 * null when there is no model, which leaves OrgContactObjectList.searchTips null. Each field
 * carries SerializationOptions, as do the extras that carry this object.
 */
package com.alibaba.android.dingtalk.search.base.idl.object;

import com.alibaba.android.dingtalk.search.base.idl.model.SearchTipsModel;

import java.io.Serializable;

import unnamed.SerializationOptions;

public class SearchTipsObject implements Serializable {
    private static final long serialVersionUID = -3159175528964486898L;
    @SerializationOptions
    public String tipsText;
    @SerializationOptions
    public String type;
    @SerializationOptions
    public String jumpUrl;
    @SerializationOptions
    public String icon;
    @SerializationOptions
    public String id;
    @SerializationOptions
    public String darkIcon;
    @SerializationOptions
    public String tipsText2;

    public static SearchTipsObject fromIdl(SearchTipsModel IdlObj) {
        if (IdlObj == null) {
            return null;
        }

        SearchTipsObject obj = new SearchTipsObject();
        obj.tipsText = IdlObj.tipsText;
        obj.jumpUrl = IdlObj.jumpUrl;
        obj.type = IdlObj.type;
        obj.id = IdlObj.id;
        obj.icon = IdlObj.icon;
        obj.darkIcon = IdlObj.darkIcon;
        obj.tipsText2 = IdlObj.tipsText2;

        return obj;
    }
}
