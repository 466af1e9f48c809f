/*
 * Process-wide singleton that collects IpcSpRecord entries grouped by pref name and then by key,
 * but only while the MMKV main-SP switch is on, the process is the main process, and no caller has
 * yet fetched the records. The first getRecordMap call stops recording for good and returns a copy
 * of the outer map.
 */
package com.alibaba.doraemon.mmkv;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.ProcessUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 记录替换进程sp为mmkv的日志
 *
 */
@Deprecated
public class MMKVReplaceIpcSpMain {
    private final HashMap<String, HashMap<String, IpcSpRecord>> mRecordMap = new HashMap<>();
    private boolean mNeedStopRecord = false;

    private MMKVReplaceIpcSpMain() {
    }

    public static MMKVReplaceIpcSpMain getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private boolean isMainProcess() {
        return ProcessUtils.isMainProcess(Doraemon.getContext());
    }

    public synchronized Map<String, HashMap<String, IpcSpRecord>> getRecordMap() {
        // Set under the same lock as recording, so no record is added after a caller has taken the
        // map; the inner maps in the copy are the same objects, but nothing changes them once
        // recording has stopped.
        mNeedStopRecord = true;
        if (mRecordMap.isEmpty()) {
            return Collections.emptyMap();
        }
        return new HashMap<>(mRecordMap);
    }

    public boolean isEnable() {
        return DoraemonSwitch.isEnableMMKVReplaceMainSP() && isMainProcess();
    }

    public synchronized void recordIpcSp(IpcSpRecord record) {
        if (!isEnable()) {
            return;
        }
        if (record == null) {
            return;
        }
        if (mNeedStopRecord) {
            return;
        }
        String prefName = record.getPrefName();
        HashMap<String, IpcSpRecord> map = mRecordMap.get(prefName);
        if (map == null) {
            map = new HashMap<>();
            mRecordMap.put(prefName, map);
        }
        // A later record for the same pref name and key replaces the earlier one, so each key
        // keeps only its latest record.
        map.put(record.getKey(), record);
    }

    public static class InstanceHolder {
        private static final MMKVReplaceIpcSpMain INSTANCE = new MMKVReplaceIpcSpMain();

        private InstanceHolder() {
        }
    }
}
