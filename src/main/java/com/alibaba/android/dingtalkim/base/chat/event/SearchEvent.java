/*
 * Chat event whose type enum has one constant, SEARCH_MSG, carrying numeric code 1 returned by
 * typeValue().
 */
package com.alibaba.android.dingtalkim.base.chat.event;

public class SearchEvent extends ChatEvent<SearchEvent.SearchEventType> {
    public enum SearchEventType {
        SEARCH_MSG(1);
        
        final int type;

        private SearchEventType(int type) {
            this.type = type;
        }

        public final int typeValue() {
            return this.type;
        }
    }
}
