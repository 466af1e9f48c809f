/*
 * Stand-in for the security-guard SDK's FCAction (the maker's device-security and anti-bot service,
 * not served). What the anti-bot flow decided for a blocked request.
 */
package com.alibaba.wireless.security.open.middletier.fc;

public class FCAction {
    public enum FCMainAction {
        SUCCESS,
        FAIL,
        CANCEL,
        RETRY,
        TIMEOUT
    }

    public enum FCSubAction {
        WUA(1L),
        LOGIN(2L),
        FL(4L);

        private final long mValue;

        FCSubAction(long value) {
            mValue = value;
        }

        public long getValue() {
            return mValue;
        }
    }
}
