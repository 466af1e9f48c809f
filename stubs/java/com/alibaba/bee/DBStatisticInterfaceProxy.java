/*
 * Stand-in for the Bee database library's DBStatisticInterfaceProxy (the maker's ORM over its encrypted SQLite,
 * not served): passes reports on to the DBStatisticInterface the host set, writing traces to
 * the log while none is set.
 */
package com.alibaba.bee;

import android.util.Log;

import java.util.HashMap;

public class DBStatisticInterfaceProxy implements DBStatisticInterface {
    private volatile DBStatisticInterface mTarget;

    public void setDBStatisticInterface(DBStatisticInterface target) {
        mTarget = target;
    }

    @Override
    public void trace(String module, String tag, String message) {
        DBStatisticInterface target = mTarget;
        if (target != null) {
            target.trace(module, tag, message);
        } else {
            Log.i(module, String.valueOf(message));
        }
    }

    @Override
    public void customEvent(String eventName, HashMap<String, String> params) {
        DBStatisticInterface target = mTarget;
        if (target != null) {
            target.customEvent(eventName, params);
        }
    }

    @Override
    public void alarm(boolean success, HashMap<String, String> params) {
        DBStatisticInterface target = mTarget;
        if (target != null) {
            target.alarm(success, params);
        }
    }
}
