/*
 * Holds the read state of one secret message, built from SecretMsgReadStatusModel. Models without
 * a positive message id are rejected, and the list form drops them. hasRead reports whether the
 * status equals STATUS_READ.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.idl.im.models.SecretMsgReadStatusModel;
import com.alibaba.wukong.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SecretMsgReadStatusObject implements Serializable {
    private static final long serialVersionUID = 5154202975955527066L;

    /**
     * The only readStatus value that hasRead treats as read.
     */
    public static final int STATUS_READ = 2;

    public long msgId;// 消息ID

    public int readStatus;// 消息的已读未读状态,2表示已读

    public static SecretMsgReadStatusObject fromIdl(SecretMsgReadStatusModel model) {
        // msgId is read through Utils.longOrZero before the check, and any value that is not above
        // zero returns null.
        if (model == null || Utils.longOrZero(model.msgId) <= 0) {
            return null;
        }

        SecretMsgReadStatusObject object = new SecretMsgReadStatusObject();
        object.msgId = Utils.longOrZero(model.msgId);
        // readStatus is copied as an int through Utils.integerOrZero, and any value other than
        // STATUS_READ counts as unread.
        object.readStatus = Utils.integerOrZero(model.readStatus);

        return object;
    }

    public static List<SecretMsgReadStatusObject> fromIdlList(List<SecretMsgReadStatusModel> models) {
        // Null or empty input gives null rather than an empty list. Input whose models are all
        // rejected gives an empty list.
        if (models == null || models.isEmpty()) {
            return null;
        }

        List<SecretMsgReadStatusObject> objects = new ArrayList<>();
        for (SecretMsgReadStatusModel model : models) {
            SecretMsgReadStatusObject object = fromIdl(model);
            if (object != null) {
                objects.add(object);
            }
        }

        return objects;
    }

    public boolean hasRead() {
        // Only an exact match counts as read: readStatus 2 gives true, while 0, 1 or 3 give false.
        return readStatus == STATUS_READ ? true : false;
    }

    @Override
    public String toString() {
        return "SecretMsgReadStatusObject{" +
                "msgId=" + msgId +
                ", readStatus=" + readStatus +
                '}';
    }
}
