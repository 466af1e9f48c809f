/*
 * Chat event whose type enum has one constant, CHECK_MINIAPP, carrying numeric code 1 returned by
 * typeValue().
 */
package com.alibaba.android.dingtalkim.base.chat.event;

public class MiniAppEvent extends ChatEvent<MiniAppEvent.MiniAppEventType> {
    public enum MiniAppEventType {
        CHECK_MINIAPP(1);
        
        final int type;

        private MiniAppEventType(int type) {
            this.type = type;
        }

        public final int typeValue() {
            return this.type;
        }
    }
}
