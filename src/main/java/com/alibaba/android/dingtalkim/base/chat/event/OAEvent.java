/*
 * Chat event whose type enum has the single constant CHECK_OA, with numeric code 1 from
 * typeValue().
 */
package com.alibaba.android.dingtalkim.base.chat.event;

public class OAEvent extends ChatEvent<OAEvent.OAEventType> {
    public enum OAEventType {
        CHECK_OA(1);
        
        final int type;

        private OAEventType(int type) {
            this.type = type;
        }

        public final int typeValue() {
            return this.type;
        }
    }
}
