package com.alibaba.android.mozisdk.conf.msg;

import java.util.Map;

/**
 * A conference system message as ConfSystemMsgPushHandler posts it: the push's type as the
 * message code, its text (for some codes a JSON payload) and its extra info.
 */
public class SystemMessage {
    public int code;
    public String message;
    public Map<String, String> extraInfo;
}
