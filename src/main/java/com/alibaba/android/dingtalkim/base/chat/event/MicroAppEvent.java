/*
 * Chat event whose type enum has one constant, OPEN_MICRO_APP, carrying numeric code 1 returned by
 * typeValue().
 */
package com.alibaba.android.dingtalkim.base.chat.event;

public class MicroAppEvent extends ChatEvent<MicroAppEvent.MicroAppEventType> {
    public enum MicroAppEventType {
        OPEN_MICRO_APP(1);
        
        final int type;

        private MicroAppEventType(int type) {
            this.type = type;
        }

        public final int typeValue() {
            return this.type;
        }
    }
}
