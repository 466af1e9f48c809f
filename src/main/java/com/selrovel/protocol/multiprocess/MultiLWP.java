package com.selrovel.protocol.multiprocess;

import android.content.Context;

import com.selrovel.protocol.multiprocess.utils.MultiUtils;

/**
 * The long link's multi-process entry points.
 */
public class MultiLWP {
    /**
     * Whether the push core, the long link's ":push" process, is running (looked up by name, as
     * PushProcessManager does for its own pid).
     */
    public static boolean isPushCoreRunning(Context context) {
        return MultiUtils.isCurrentProcess(context, "push", 0);
    }
}
