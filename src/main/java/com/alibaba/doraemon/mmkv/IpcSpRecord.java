package com.alibaba.doraemon.mmkv;

import com.alibaba.doraemon.sp.RemoteSpCommand;

/**
 * One shared-preferences write that reached this process over IPC (a remote EDITOR_PUT command):
 * the preferences file, the key, the value written and its type, kept per file and key by the
 * MMKV replacement tasks.
 */
public class IpcSpRecord {
    private final String prefName;
    private final String key;
    private final Object value;
    /** GUESS: the value the key held before; the one caller passes null. */
    private final Object oldValue;
    private final RemoteSpCommand.ValueType valueType;

    public IpcSpRecord(String prefName, String key, Object value, Object oldValue, RemoteSpCommand.ValueType valueType) {
        this.prefName = prefName;
        this.key = key;
        this.value = value;
        this.oldValue = oldValue;
        this.valueType = valueType;
    }

    public String getPrefName() {
        return prefName;
    }

    public String getKey() {
        return key;
    }
}
