package com.alibaba.android.dingtalkbase.models.dos.announce;

import unnamed.FieldKey;

/**
 * An announcement message body (content type 700): its text (ScheduleCreateModel reads it). Extension key = the
 * field name (GUESS, as SpaceDo's).
 */
public class AnnounceMessageDo {
    @FieldKey("text")
    public String text;
}
