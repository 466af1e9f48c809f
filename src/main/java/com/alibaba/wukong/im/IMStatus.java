/*
 * Carries one status kind, OK or STORAGE_FULL, and each enum constant exposes its integer code, 1
 * or 2, through getValue.
 */
package com.alibaba.wukong.im;

public class IMStatus {
    
    public StatusType statusType;
    
    public static enum StatusType {

        OK(1),

        STORAGE_FULL(2);

        private final int type;

        private StatusType(int type) {
            this.type = type;
        }

        public int getValue() {
            return this.type;
        }
    }
    
}
