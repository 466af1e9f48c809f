package com.alibaba.android.dingtalkbase.models.dos.space;

import unnamed.FieldKey;

/**
 * A space (cloud file) link message body (content type 504): its link data version (MsgDisplayType renders versions
 * 0 and 1 as a space link). Extension key = the field name (GUESS, as SpaceDo's).
 */
public class SpaceLinkDo {
    @FieldKey("version")
    public int version;
}
