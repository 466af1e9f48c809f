/*
 * Same per-pref, per-key record collection as the main-process recorder, here limited to a process
 * whose name ends in ":push" and to when the base task's isEnable also holds. Besides single
 * records, recordIpcSpWrite takes a batch of RemoteSpCommand objects, unpacks each bundle, and
 * records only editor put commands. getRecordMap ends all recording on its first call and returns
 * a copy of the outer map.
 */
package com.alibaba.doraemon.mmkv;

import android.os.BaseBundle;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.ProcessUtils;
import com.alibaba.doraemon.sp.RemoteSpCommand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 记录替换进程sp为mmkv的日志
 *
 */
@Deprecated
public class MMKVReplaceIpcSpPush extends BaseReplaceIpcSpTask {
    private final HashMap<String, HashMap<String, IpcSpRecord>> mRecordMap = new HashMap<>();
    private boolean mNeedStopRecord = false;

    private MMKVReplaceIpcSpPush() {
    }

    public static MMKVReplaceIpcSpPush getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private boolean isPushProcess() {
        String curProcessName = ProcessUtils.getCurrentProcessName(Doraemon.getContext());
        // A suffix match: "app:push" qualifies, while "app" and "app:pushx" do not.
        return curProcessName.endsWith(":push");
    }

    public synchronized Map<String, HashMap<String, IpcSpRecord>> getRecordMap() {
        // Stopping happens under the same lock as recording, so the returned copy does not grow
        // afterwards.
        mNeedStopRecord = true;
        if (mRecordMap.isEmpty()) {
            return Collections.emptyMap();
        }
        return new HashMap<>(mRecordMap);
    }

    @Override
    public boolean isEnable() {
        return super.isEnable() && isPushProcess();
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
        map.put(record.getKey(), record);
    }

    public synchronized void recordIpcSpWrite(String prefName, ArrayList<RemoteSpCommand> commands) {
        if (!isEnable()) {
            return;
        }
        if (commands == null || commands.isEmpty()) {
            return;
        }
        if (mNeedStopRecord) {
            return;
        }
        for (RemoteSpCommand command : commands) {
            // Null commands and commands without a bundle are skipped and the rest of the batch is
            // still processed.
            if (command == null) {
                continue;
            }

            final BaseBundle bundle = command.getBundle();
            if (bundle == null) {
                continue;
            }

            final RemoteSpCommand.Command typeCommand = RemoteSpCommand.Command.valueOf(bundle.getInt("key_command"));

            // Comparing from the constant side keeps a null typeCommand from throwing; any command
            // type other than EDITOR_PUT is ignored.
            if (RemoteSpCommand.Command.EDITOR_PUT.equals(typeCommand)) {
                final RemoteSpCommand.ValueType type = RemoteSpCommand.ValueType.valueOf(bundle.getInt("key_value_type"));
                // The fourth argument is always null here; recordIpcSp takes this object's lock
                // again, which Java's reentrant monitors allow, and repeats the enable, null and
                // stop checks for each record.
                recordIpcSp(new IpcSpRecord(prefName, bundle.getString("key_value_key"), bundle.get("key_value"), null, type));
            }
        }
    }

    public static class InstanceHolder {
        private static final MMKVReplaceIpcSpPush INSTANCE = new MMKVReplaceIpcSpPush();

        private InstanceHolder() {
        }
    }
}
