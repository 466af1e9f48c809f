/*
 * Chat event whose type enum has one constant, CHECK_SPACE, carrying numeric code 1 returned by
 * typeValue().
 */
package com.alibaba.android.dingtalkim.base.chat.event;

public class SpaceEvent extends ChatEvent<SpaceEvent.SpaceEventType> {
    public enum SpaceEventType {
        CHECK_SPACE(1);
        
        final int type;

        private SpaceEventType(int type) {
            this.type = type;
        }

        public final int typeValue() {
            return this.type;
        }
    }
}
