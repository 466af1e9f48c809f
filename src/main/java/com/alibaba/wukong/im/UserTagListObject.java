/*
 * Wraps a list of OpenIdExObject converted from UserTagListModel. It builds one object per model,
 * or a list of them.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.idl.im.models.UserTagListModel;

import java.util.ArrayList;
import java.util.List;

public class UserTagListObject {
    public List<OpenIdExObject> openIdExList;

    public static UserTagListObject fromIdl(UserTagListModel model) {
        if (model == null)
            return null;

        UserTagListObject object = new UserTagListObject();
        // Can be null, because OpenIdExObject.fromIdlList returns null when the model's list is
        // null or empty.
        object.openIdExList = OpenIdExObject.fromIdlList(model.openIdExList);
        return object;
    }

    public static List<UserTagListObject> fromIdlList(List<UserTagListModel> models) {
        if (models == null || models.isEmpty())
            return null;
        // Sized to the input count. Null models are dropped, but a model whose inner list is empty
        // still adds an object with a null openIdExList.
        List<UserTagListObject> objects = new ArrayList<UserTagListObject>(models.size());
        for (UserTagListModel model : models) {
            UserTagListObject object = fromIdl(model);
            if (object != null) {
                objects.add(object);
            }
        }

        return objects;
    }
}
