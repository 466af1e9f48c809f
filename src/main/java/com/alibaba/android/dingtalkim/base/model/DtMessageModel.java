package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * A message as the IM pages hand it to other modules; its send status is carried as the int
 * type of MessageStatus (CategoryDataConverter converts the IM status to it).
 */
public class DtMessageModel implements Serializable {

    public enum MessageStatus {
        UNKNOWN(0),
        OFFLINE(1),
        SENDING(2),
        SENT(3);

        private final int type;

        MessageStatus(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
