/*
 * Holds one page of conversation query results plus a flag telling whether more results remain.
 */
package com.alibaba.wukong.im;

import java.util.ArrayList;
import java.util.List;

import android.annotation.Nullable;

public class QueryConversationResObject {

    @Nullable
    public List<Conversation> conversations;

    public boolean hasMore;

    public static QueryConversationResObject copy(QueryConversationResObject other) {
        if (other == null) {
            return null;
        }

        QueryConversationResObject self = new QueryConversationResObject();
        if (other.conversations != null) {
            // The copy gets its own list, so adding to or removing from it leaves other's list
            // intact, though the Conversation elements are shared. A null list stays null.
            self.conversations = new ArrayList<>(other.conversations);
        }

        self.hasMore = other.hasMore;

        return self;
    }
}
