/*
 * Chat event for location actions, with two types: sending (code 1) and checking (code 2).
 */
package com.alibaba.android.dingtalkim.base.chat.event;

public class GeoEvent extends ChatEvent<GeoEvent.GeoEventType> {

    public enum GeoEventType {
        SEND_GEO(1),
        CHECK_GEO(2);
        final int type;

        public final int typeValue() {
            return type;
        }
        GeoEventType(int type) {
            this.type = type;
        }
    }

}
