/*
 * A key naming one message and one user's secret-message id, used to ask for read status and
 * converted into QuerySecretMsgReadStatusModel singly or in bulk.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.idl.im.models.QuerySecretMsgReadStatusModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuerySecretMsgReadStatusObject implements Serializable {
    private static final long serialVersionUID = 5154202975955527066L;

    public long msgId;// 消息ID

    public long openId;// 用户的密信ID

    public static QuerySecretMsgReadStatusModel toModel(QuerySecretMsgReadStatusObject object) {
        // Both ids must be positive. For example, msgId 0 or openId -1 makes this return null, and
        // toModelList then leaves that entry out.
        if (object == null || object.msgId <= 0 || object.openId <= 0)
            return null;

        QuerySecretMsgReadStatusModel model = new QuerySecretMsgReadStatusModel();
        model.msgId = object.msgId;
        model.openId = object.openId;
        return model;
    }

    public static List<QuerySecretMsgReadStatusModel> toModelList(List<QuerySecretMsgReadStatusObject> list) {
        // Null or empty input gives null. A non-empty list in which every entry is invalid gives
        // an empty list instead.
        if (list == null || list.isEmpty())
            return null;
        List<QuerySecretMsgReadStatusModel> models = new ArrayList<>();
        for (QuerySecretMsgReadStatusObject object : list) {
            QuerySecretMsgReadStatusModel model = toModel(object);
            if (model != null) {
                models.add(model);
            }
        }
        return models;
    }

    @Override
    public String toString() {
        return "QuerySecretMsgReadStatusObject{" +
                "msgId=" + msgId +
                ", openId=" + openId +
                '}';
    }
}
