/*
 * Turns the decoded authorization response into a serializable value object whose int status is
 * read against the AUTH (1) and NOT_AUTH (0) constants.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.io.Serializable;

public final class GroupAppAuthResponseObject implements Serializable {
    public static final int AUTH = 1;
    public static final int NOT_AUTH = 0;
    private static final long serialVersionUID = -670708549555476443L;
    public int authStatus;

    public static GroupAppAuthResponseObject fromIdl(GroupAppAuthResponseModel groupAppAuthResponseModel) {
        if (groupAppAuthResponseModel == null) {
            return null;
        }
        GroupAppAuthResponseObject groupAppAuthResponseObject = new GroupAppAuthResponseObject();
        // The model's nullable Integer is passed through ConvertVoUtil.convertInteger to fill the
        // primitive field; a null model has already returned null above.
        groupAppAuthResponseObject.authStatus = ConvertVoUtil.convertInteger(groupAppAuthResponseModel.authStatus);
        return groupAppAuthResponseObject;
    }
}
