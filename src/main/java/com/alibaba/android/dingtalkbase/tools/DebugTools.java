/*
 * Debug helpers plus a daily request limiter for the robot interface. logMessage and logException
 * pass their input to ExceptionHelper3.fail and Errors.rethrow unless Doraemon reports running
 * mode 4, and dumpStackTrace prints the current call stack without throwing.
 * checkRobotRequestThrottle keeps a window start time and a counter in preferences, so the limit
 * survives process restarts.
 */
package com.alibaba.android.dingtalkbase.tools;

import com.alibaba.android.dingtalkbase.bizframework.ipc.IPC;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;
import com.alibaba.doraemon.Doraemon;

import unnamed.Errors;
import unnamed.ExceptionHelper3;
import unnamed.ServiceLocator3;

/**
 * @ClassName: DebugTools
 * @Description: debug相关的公用类
 */
public class DebugTools {

    /**
     * 一天内允许的最大机器人请求数
     */
    public static final int MAX_ROBOT_REQUESTS = 100;

    /**
     * 上次重置机器人请求计数的时间key
     */
    public static final String LAST_RESET_TIMESTAMP_KEY = "pref_last_robot_request_reset_timestamp";

    /**
     * 一天内的机器人请求次数key
     */
    public static final String ROBOT_REQUEST_COUNT_KEY = "pref_robot_request_count";

    /**
     * 一天的毫秒数
     */
    public static final long ONE_DAY_MILLIS = 1000 * 60 * 60 * 24;

    /**
     * assert测试
     */
    public static void logMessage(String message) {

        // 运行模式为4时不做处理
        if(Doraemon.getRunningMode() == 4) return;

        ExceptionHelper3.fail(message);
    }

    /**
     * assert测试
     */
    public static void logException(Throwable e) {

        // 运行模式为4时不做处理
        if(Doraemon.getRunningMode() == 4) return;

        Errors.rethrow(e);
    }

    public static void logDebug(String tag, String string) {
    }

    /**
     * 仅仅打印堆栈供研发查看
     */
    public static void dumpStackTrace(){
        // Creating the exception records the caller's stack; it is printed to standard error and
        // never thrown, so execution simply continues.
        Throwable traceThrowable = new RuntimeException(">>>>> Stack trace begins HERE <<<<<");
        traceThrowable.fillInStackTrace();
        traceThrowable.printStackTrace();
    }

    /**
     * 用于限制一天内机器人接口请求次数
     * @return 是否可以请求
     */
    public static boolean checkRobotRequestThrottle() {
        // The stored value is the start of the current window, or 0 when none was saved, so the
        // very first call always opens a new window.
        long nextWindowBeginTimestampMillis = PreferenceUtils.getLongWithDefault(ServiceLocator3.getInstance().getApplication(), LAST_RESET_TIMESTAMP_KEY, 0);

        long now = BaseCoreAndTools.currentTimeMillis();
        // A window lasts strictly more than 86,400,000 ms: with start T, a call at T + 86,400,000
        // still counts in the old window and one at T + 86,400,001 resets it.
        if (now > nextWindowBeginTimestampMillis + ONE_DAY_MILLIS) {
            // 新的窗口
            PreferenceUtils.setLong(ServiceLocator3.getInstance().getApplication(), LAST_RESET_TIMESTAMP_KEY, now);
            // The call that opens the window is itself counted as request 1.
            PreferenceUtils.setInt(ServiceLocator3.getInstance().getApplication(), ROBOT_REQUEST_COUNT_KEY, 1);
            return true;
        }

        int count = PreferenceUtils.getInt(ServiceLocator3.getInstance().getApplication(), ROBOT_REQUEST_COUNT_KEY);
        // Counts run 1..100 inside a window, so exactly MAX_ROBOT_REQUESTS calls return true; the
        // 101st and later return false and leave the counter unchanged until the window expires.
        if (count >= MAX_ROBOT_REQUESTS) {
            IPC.trace("checkRobotRequestThrottle: exceed throttle", false);
            return false;
        } else {
            PreferenceUtils.setInt(ServiceLocator3.getInstance().getApplication(), ROBOT_REQUEST_COUNT_KEY, count + 1);
            return true;
        }
    }

}
