/*
 * Plain holder of a message's original and edited content, plus an edit history keyed by Long.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.util.Map;

public class MessageReEditModel {
    public String editedContent;
    public Map<Long, String> editHistory;
    public String messageId;
    public String originalContent;
}
