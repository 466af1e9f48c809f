package com.alibaba.android.dingtalkbase.models.dos.oa;

import unnamed.FieldKey;

/**
 * One action of an OA approval message (OADo's sender/receiver actions, parsed from JSON); DingtalkMessageUtils.getOADo
 * reads actionParams ("wait" marks a pending approval). Extension keys = the field names (as SpaceDo's).
 */
public class OAActionDo {
    @FieldKey("actionParams")
    public String actionParams;
}
