package com.alibaba.dingtalk.holmesinterface;

/**
 * Where Holmes keeps records: in memory or in files.
 */
public enum HolmesStorageType {
    HolmesStorageMemory(0),
    HolmesStorageFile(1);

    public final int value;

    HolmesStorageType(int value) {
        this.value = value;
    }
}
