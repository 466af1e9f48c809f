/*
 * Chat event whose type enum has one constant, OPEN_VIDEO_PAGE, carrying numeric code 1 returned
 * by typeValue().
 */
package com.alibaba.android.dingtalkim.base.chat.event;

public class VideoEvent extends ChatEvent<VideoEvent.VideoEventType> {
    public enum VideoEventType {
        OPEN_VIDEO_PAGE(1);
        
        final int type;

        private VideoEventType(int type) {
            this.type = type;
        }

        public final int typeValue() {
            return this.type;
        }
    }
}
