package com.alibaba.android.dingtalkbase.models.dos.oa;

import unnamed.FieldKey;

/**
 * An OA (approval) message body (content types 300/301) as DingtalkMessageUtils.getOADo builds it from the message's
 * extension: the keys receiverAction, senderAction and c_bg are the ones getOADo puts into the map; the titles and content
 * (read by ScheduleCreateModel) use their field names as keys (GUESS, as SpaceDo's).
 */
public class OADo {
    @FieldKey("headerTitle")
    public String headerTitle;
    @FieldKey("bodyTitle")
    public String bodyTitle;
    @FieldKey("bodyContent")
    public String bodyContent;
    @FieldKey("c_bg")
    public String contentBackground;
    @FieldKey("receiverAction")
    public OAActionDo[] oaReceiverActionDos;
    @FieldKey("senderAction")
    public OAActionDo[] oaSenderActionDos;
}
