/*
 * A chat event typed by FavoriteEventType, whose single value SEND_FAVORITE carries the number 1,
 * read back through typeValue.
 */
package com.alibaba.android.dingtalkim.base.chat.event;

public class FavoriteEvent extends ChatEvent<FavoriteEvent.FavoriteEventType> {

    public enum FavoriteEventType {
        SEND_FAVORITE(1);
        final int type;

        public final int typeValue() {
            return type;
        }
        FavoriteEventType(int type) {
            this.type = type;
        }
    }

}
