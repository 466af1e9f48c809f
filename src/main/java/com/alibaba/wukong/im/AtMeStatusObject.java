/*
 * Converts at-me status models from the IDL layer into serializable objects that hold an open id
 * and a read status, with JSON names fixed by the fastjson annotations. fromIdlList runs each list
 * entry through fromIdl and keeps only the non-null results.
 */
package com.alibaba.wukong.im;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.wukong.idl.im.models.AtMsgStatusModel;
import com.alibaba.wukong.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AtMeStatusObject implements Serializable {
    /**
     * Named read-status codes. fromIdl copies the model's status as is, so values other than these
     * two can still appear.
     */
    public static final int READ = 2;
    public static final int UNREAD = 1;
    private static final long serialVersionUID = -8612725864619152727L;
    @JSONField(name = "openId")
    public long openId;
    @JSONField(name = "readStatus")
    public int readStatus;

    public static AtMeStatusObject fromIdl(AtMsgStatusModel model) {
        if (model == null) {
            return null;
        }
        AtMeStatusObject object = new AtMeStatusObject();
        object.openId = Utils.longOrZero(model.openId);
        object.readStatus = Utils.integerOrZero(model.status);
        return object;
    }

    public static List<AtMeStatusObject> fromIdlList(List<AtMsgStatusModel> models) {
        // Null and empty input both return null, not an empty list, so callers must check for
        // null. A list holding only null models returns an empty list.
        if (models == null || models.isEmpty()) {
            return null;
        }
        List<AtMeStatusObject> list = new ArrayList<>();
        for (AtMsgStatusModel model : models) {
            AtMeStatusObject object = fromIdl(model);
            if (object != null) {
                list.add(object);
            }
        }
        return list;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AtMeStatusObject{");
        sb.append("openId=").append(this.openId);
        sb.append(", readStatus=").append(this.readStatus);
        sb.append('}');
        return sb.toString();
    }
}
