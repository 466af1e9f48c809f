/*
 * Chat event for image actions, with two types: preview (code 1) and download (code 2).
 */
package com.alibaba.android.dingtalkim.base.chat.event;

public class ImageEvent extends ChatEvent<ImageEvent.ImageEventType> {

    public enum ImageEventType {
        IMAGE_PREVIEW(1),
        IMAGE_DOWNLOAD(2);
        final int type;

        public final int typeValue() {
            return type;
        }
        ImageEventType(int type) {
            this.type = type;
        }
    }


}
