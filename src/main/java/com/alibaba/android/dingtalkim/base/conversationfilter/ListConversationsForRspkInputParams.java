/*
 * Mutable request parameters for listing conversations; by default hidden, muted and archived
 * conversations are all included, paging starts at offset 0 and cursor is null.
 */
package com.alibaba.android.dingtalkim.base.conversationfilter;

public class ListConversationsForRspkInputParams {
    public int type;
    public boolean includeHidden = true;
    public boolean includeMuted = true;
    public boolean includeArchived = true;
    public int offset = 0;
    public String cursor;
}
