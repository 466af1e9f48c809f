/*
 * Serializable app-side copy of a ConvModel, converted one at a time by fromIdl or in bulk by
 * fromListIdl. The strings are assigned as they are, and the boxed member count is turned into a
 * primitive int.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConvModelObject implements Serializable {

    private static final long serialVersionUID = 2725835212434335774L;

    /**
     * search cid
     */
    public String cid;

    /**
     * display name
     */
    public String name;

    /**
     * 群头像
     */
    public String icon;

    /**
     * 群成员数量
     */
    public int memberCount;

    public static ConvModelObject fromIdl(ConvModel convModel) {
        if (convModel == null) {
            return null;
        }

        ConvModelObject convModelObject = new ConvModelObject();
        convModelObject.cid = convModel.cid;
        convModelObject.name = convModel.name;
        convModelObject.icon = convModel.icon;
        // A missing count is stored as 0 because the primitive field cannot hold null.
        convModelObject.memberCount = convModel.memberCount == null ? 0 : convModel.memberCount;

        return convModelObject;
    }

    /**
     * Null input yields null; null entries are skipped, so the output can be shorter than the
     * input but never holds null.
     */
    public static List<ConvModelObject> fromListIdl(List<ConvModel> convModels) {
        if (convModels == null) {
            return null;
        }

        List<ConvModelObject> list = new ArrayList<ConvModelObject>();
        for (ConvModel i : convModels) {
            if (i == null) {
                continue;
            }

            ConvModelObject convModelObject = fromIdl(i);
            if (convModelObject == null) {
                continue;
            }

            list.add(convModelObject);
        }

        return list;
    }

}
