/*
 * Pairs an integer type with an arbitrary payload object; the no-argument constructor leaves both
 * unset.
 */
package com.alibaba.wukong.sync;

public class SyncData {

    public int type;

    public Object data;

    public SyncData(int type, Object body) {
        this.type = type;
        this.data = body;
    }

    public SyncData() {
        super();
    }
}
