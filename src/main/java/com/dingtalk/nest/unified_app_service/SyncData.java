/*
 * Holds one sync message as an integer type and a text payload, with getters and a toString built
 * from both fields.
 */
package com.dingtalk.nest.unified_app_service;

import unnamed.KeyBuilder;

public final class SyncData {
    public int type;

    public String data;

    public SyncData(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public SyncData() {
        // The no-argument constructor leaves data null.
        type = 0;
    }

    public String getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return KeyBuilder.build(new StringBuilder("SyncData{type=").append(type).append(",data="), data, "}");
    }
}
