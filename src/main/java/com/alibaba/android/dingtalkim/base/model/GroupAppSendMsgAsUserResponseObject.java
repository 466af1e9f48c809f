/*
 * Turns the decoded send-as-user response into a serializable value object whose int sendStatus is
 * read against SUCCESS (1) and FAIL (0).
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.io.Serializable;

public final class GroupAppSendMsgAsUserResponseObject implements Serializable {
    public static final int FAIL = 0;
    public static final int SUCCESS = 1;
    private static final long serialVersionUID = 4951435021289344673L;
    public int sendStatus;

    /**
     * Returns null for a null model, so callers must check the result before reading sendStatus.
     */
    public static GroupAppSendMsgAsUserResponseObject fromIdl(GroupAppUserSendMessageResponseModel groupAppUserSendMessageResponseModel) {
        if (groupAppUserSendMessageResponseModel == null) {
            return null;
        }
        GroupAppSendMsgAsUserResponseObject groupAppSendMsgAsUserResponseObject = new GroupAppSendMsgAsUserResponseObject();
        // ConvertVoUtil.convertInteger bridges the model's nullable Integer to this primitive int.
        groupAppSendMsgAsUserResponseObject.sendStatus = ConvertVoUtil.convertInteger(groupAppUserSendMessageResponseModel.sendStatus);
        return groupAppSendMsgAsUserResponseObject;
    }
}
