/*
 * Chat event whose type enum has the single constant SEND_TASK, with numeric code 1 from
 * typeValue().
 */
package com.alibaba.android.dingtalkim.base.chat.event;

public class TaskEvent extends ChatEvent<TaskEvent.TaskEventType> {
    public enum TaskEventType {
        SEND_TASK(1);
        
        final int type;

        private TaskEventType(int type) {
            this.type = type;
        }

        public final int typeValue() {
            return this.type;
        }
    }
}
