package com.alibaba.android.dingtalkbase.models.dos.mail;

import unnamed.FieldKey;

/**
 * A mail message body (content type 400): its title and content (ScheduleCreateModel reads both). Extension keys =
 * the field names (GUESS, as SpaceDo's).
 */
public class MailDo {
    @FieldKey("mailTitle")
    public String mailTitle;
    @FieldKey("mailContent")
    public String mailContent;
}
