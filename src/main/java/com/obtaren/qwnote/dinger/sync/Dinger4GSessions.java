/*
 * Keeps the sessions attached in this process so that record pushes and unbinds can find a session
 * by device id. attach and detach change membership and log only when the set actually changed.
 * sessionOf scans the set and returns the first session whose device id matches.
 */
package com.obtaren.qwnote.dinger.sync;

import com.obtaren.qwnote.dinger.DingerIds;
import com.obtaren.qwnote.dinger.DingerSessionImpl;
import com.obtaren.qwnote.iot.util.DingerTraceUtils;

import java.util.concurrent.CopyOnWriteArraySet;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 当前进程内所有已 attach 的 [DingerSessionImpl] 注册表。
 *
 * 解绑处理据 deviceId 查表后走 `session.disconnect()`。
 */
public final class Dinger4GSessions {

    @NonNull
    private static final String TAG = "Dinger4GSessions";

    @NonNull
    public static final Dinger4GSessions INSTANCE = new Dinger4GSessions();

    /**
     * Copy-on-write, so lookups iterate a snapshot while attach and detach run on other threads.
     */
    @NonNull
    private static final CopyOnWriteArraySet<DingerSessionImpl> sessions = new CopyOnWriteArraySet<>();

    private Dinger4GSessions() {}

    public final void attach(@NonNull DingerSessionImpl session) {
        if (sessions.add(session)) {
            DingerTraceUtils.i(TAG, "[attach] deviceId=" + session.getDeviceId());
        }
    }

    public final void detach(@NonNull DingerSessionImpl session) {
        if (sessions.remove(session)) {
            DingerTraceUtils.i(TAG, "[detach] deviceId=" + session.getDeviceId());
        }
    }

    /**
     * 按 deviceId 精准找 session（匹配失败返回 null）。
     * [CopyOnWriteArraySet] 迭代线程安全。
     */
    @Nullable
    public final DingerSessionImpl sessionOf(@NonNull String deviceId) {
        // This is a linear scan in insertion order. If two attached sessions match one id, the one
        // attached earlier is returned.
        for (DingerSessionImpl session : sessions) {
            if (DingerIds.INSTANCE.matches(session.getDeviceId(), deviceId)) {
                return session;
            }
        }
        return null;
    }
}
