/*
 * Turns a decoded BotOrgModel into a Serializable object with a primitive orgId, and returns null
 * for a null model.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.io.Serializable;

public class BotOrgObject implements Serializable {
    private static final long serialVersionUID = -6957356652964646850L;
    public String logoMediaId;
    public long orgId;
    public String orgName;

    public static BotOrgObject fromIdl(BotOrgModel fromIdl) {
        if (fromIdl == null) {
            return null;
        }
        BotOrgObject botOrgObject = new BotOrgObject();
        // The boxed Long goes through ConvertVoUtil.convertLong to fill the primitive field; the
        // two strings are copied as they are.
        botOrgObject.orgId = ConvertVoUtil.convertLong(fromIdl.orgId);
        botOrgObject.orgName = fromIdl.orgName;
        botOrgObject.logoMediaId = fromIdl.logoMediaId;
        return botOrgObject;
    }
}
