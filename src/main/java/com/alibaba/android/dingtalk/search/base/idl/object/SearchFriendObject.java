/*
 * Represents a friend returned by search and built from a SearchFriendModel, with fromIdl
 * converting one model and fromIdlList a list.
 */
package com.alibaba.android.dingtalk.search.base.idl.object;

import com.alibaba.android.dingtalk.search.base.idl.model.SearchFriendModel;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.util.ArrayList;
import java.util.List;

public final class SearchFriendObject {
    public long uid;
    public String nick;
    public String avatarMediaId;
    public String callBackMode;
    public int type;

    public static SearchFriendObject fromIdl(SearchFriendModel IdlObj) {
        if (IdlObj == null) {
            return null;
        }

        SearchFriendObject obj = new SearchFriendObject();
        // uid and type are unboxed through ConvertVoUtil; nick, avatar and match mode are copied
        // as is.
        obj.uid = ConvertVoUtil.convertLong(IdlObj.uid);
        obj.nick = IdlObj.nick;
        obj.avatarMediaId = IdlObj.avatarMediaId;
        obj.callBackMode = IdlObj.callBackMode;
        obj.type = ConvertVoUtil.convertInteger(IdlObj.type);

        return obj;
    }

    public static List<SearchFriendObject> fromIdlList(List<SearchFriendModel> IdlObjList) {
        // Unlike SearchDeptObject.fromIdlList, only a null list returns null: an empty list
        // returns an empty list, and null elements are skipped before conversion, so [a, null]
        // gives one friend.
        if (IdlObjList == null) {
            return null;
        }

        List<SearchFriendObject> objList = new ArrayList<>();
        for (SearchFriendModel model : IdlObjList) {
            if (model == null) { continue; }
            objList.add(SearchFriendObject.fromIdl(model));
        }

        return objList;
    }
}
