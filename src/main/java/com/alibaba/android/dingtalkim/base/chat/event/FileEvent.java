/*
 * Chat event for file actions, with two types: sending (code 1) and opening (code 2).
 */
package com.alibaba.android.dingtalkim.base.chat.event;

public class FileEvent extends ChatEvent<FileEvent.FileEventType> {

    public enum FileEventType {
        SEND_FILE(1),
        OPEN_FILE(2);
        final int type;

        public final int typeValue() {
            return type;
        }
        FileEventType(int type) {
            this.type = type;
        }
    }


}
