/*
 * Creates request ids and keeps a process-wide map of per-method wait windows, so callers can
 * check whether a method is still inside a window before sending it. It also wraps request
 * callbacks in timeout-retry or fast-limit handler subclasses that pass results on to the original
 * callback. setRequestWait stores an entry only while its window is still open, and isFastRequest
 * reads that entry back. Both purge expired entries before they touch the map. getWaitTimeMs turns
 * a JSON limit payload whose code is WAIT into milliseconds. waitCache is shared static state that
 * is created lazily, so initWaitCache must run before anything reads it.
 */
package com.alibaba.android.mozisdk.conf.service.confrpc;

import android.os.SystemClock;

import com.alibaba.android.mozisdk.bean.RpcLimitInfo;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.RuntimeCheck;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.rpc.FastRequestLimitRpcHandler;
import com.alibaba.android.mozisdk.utils.rpc.FastRequestLimitRpcHandlerV2;
import com.alibaba.android.mozisdk.utils.rpc.RequestTimeoutRetryCallback;
import com.alibaba.android.mozisdk.utils.rpc.RequestTimeoutRetryCallbackV2;
import com.alibaba.fastjson.JSON;
import com.selrovel.protocol.android.LWP;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ExperimentalApi2;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * RPC请求辅助类
 * <ul>
 *     <li>功能列表：生成RequestId</li>
 *     <li>功能列表：本地限流锁定</li>
 *     <li>功能列表：服务端WAIT限流锁定</li>
 *     <li>功能列表：RPC重试包装</li>
 * </ul>
 */
@SuppressWarnings({"Anonymous2MethodRef", "AnonymousHasLambdaAlternative"})
public class RpcHelper {

    public static final String TAG = "RpcHelper";
    // Total timeout given to the timeout-retry wrappers: 20 * 1000 = 20000 ms.
    public static final long TIMEOUT_MS = 20 * 1000L;

    // Stays null until initWaitCache runs. It is keyed by method name, so each method has at most
    // one entry. A concurrent map lets removeExpiredWaits iterate over it while other threads put
    // entries.
    @Nullable
    public static Map<String, WaitEntry> waitCache;

    // Used by WaitEntry. It gives the same answer as isElapsedWithin for the same arguments.
    public static boolean isWithinWindow(long last, long waitSec) {
        return isElapsedWithin(last, waitSec);
    }

    // Synchronized so that threads racing on first use create only one map, and no entry is lost
    // to a map that gets replaced.
    public static synchronized void initWaitCache() {
        if (waitCache == null) {
            waitCache = new ConcurrentHashMap<>();
        }
    }

    //region GenerateRequestId

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * 生成RequestId
     * <p>格式为{@code uuid_LWP.getServerTime()}</p>
     * @return RequestId
     */
    public static String generateRequestIdWithLwp() {
        return StringUtil.concat(UUID.randomUUID().toString(), "_", String.valueOf(LWP.getServerTime()));
    }

    /**
     * 生成RequestId
     * <p>格式为{@code uuid_elapsedRealtime}</p>
     * @return RequestId
     */
    public static String generateRequestIdWithTime() {
        return StringUtil.concat(UUID.randomUUID().toString(), "_",
                String.valueOf(SystemClock.elapsedRealtime()));
    }

    //endregion

    //region 服务端等待

    @Nullable
    public static Long getWaitTimeMs(@NonNull String param) {
        // An empty or null param trips the runtime check and yields null without any parsing.
        if (StringUtil.isEmptyString(param)) {
            // 不应该传递无效参数
            RuntimeCheck.checkCondition(false, "RpcHelper#getWaitTimeMsFromMoreInfo: Wrong param!");
            return null;
        }
        try {
            // Any Throwable thrown by parsing or by reading the parsed fields is swallowed, and
            // the method ends with the null at the bottom.
            RpcLimitInfo info = JSON.parseObject(param, RpcLimitInfo.class);
            // The match ignores case, so "wait" also counts. Any other code, including a null
            // code, gives null.
            if (!"WAIT".equalsIgnoreCase(info.code)) {
                return null;
            }

            // Converts seconds to milliseconds as a long, for example waitTimeSec 5 gives 5000.
            long waitTimeMs = info.waitTimeSec * 1000L;
            // 异常保护
            RuntimeCheck.checkCondition(waitTimeMs <= 60 * 1000L, "RpcHelper#getWaitTimeMsFromMoreInfo: Wait time too long!");
            return waitTimeMs;
        } catch (Throwable ignore) { }
        return null;
    }

    public static boolean isElapsedWithin(long last, long waitSec) {
        // last must come from SystemClock.elapsedRealtime(). An elapsed value exactly equal to
        // waitSec seconds still counts as within.
        long elapsed = SystemClock.elapsedRealtime() - last;
        // Example: last 10000 with now 15000 and waitSec 5 gives elapsed 5000, which is within. At
        // now 15001 it is not. A negative elapsed value also counts as within.
        return (elapsed <= waitSec * 1000L);
    }

    // Returns true while the method has a live wait entry, which means the call should be held
    // back. An empty name returns false.
    @ExperimentalApi2
    public static boolean isFastRequest(@NonNull String methodName) {
        if (StringUtil.isEmptyString(methodName)) {
            // 不应该传递无效参数
            RuntimeCheck.checkCondition(false, "RpcHelper#isFastRequest: Wrong param!");
            return false;
        }

        // initWaitCache must come first because removeExpiredWaits iterates waitCache with no null
        // check.
        initWaitCache();
        removeExpiredWaits();

        WaitEntry entry = waitCache.get(methodName);
        // The window is checked again here because the clock moves between the purge and this
        // read.
        boolean result = null != entry && entry.isInWaitWindow();
        if (result) {
            DDLog.debug(TAG, "RpcHelper#isFastRequest: Rpc call limited. " + entry.toString());
        }
        return result;
    }
    
    @Nullable
    public static <T> RequestCallback<T> wrapWithTimeoutRetry(boolean enable, @Nullable RequestCallback<T> callback) {
        // Wraps only when enabled and a callback is given. Otherwise the callback is returned
        // unchanged, and that includes null.
        if (enable && callback != null) {
            // Requires the callback's direct superclass to be parameterized, as with an anonymous
            // subclass declared with a type argument. If it is not, this cast throws
            // ClassCastException.
            ParameterizedType type = (ParameterizedType) callback.getClass().getGenericSuperclass();
            Type generateType = type.getActualTypeArguments()[0];
            // The wrapper supplies the 20 s total timeout and forwards the type, failures and
            // successes to the wrapped callback.
            return new RequestTimeoutRetryCallback<T>() {
                @Override
                public long getTotalTimeout() {
                    return TIMEOUT_MS;
                }

                @Override
                public Type getType() {
                    return callback.getType();
                }

                @Override
                public void onException(String errorCode, String errorMsg, Throwable e) {
                    if (callback != null) {
                        callback.onException(errorCode, errorMsg, e);
                    }
                }

                @Override
                public void onLoadSuccess(T data) {
                    if (callback != null) {
                        callback.onLoadSuccess(data);
                    }
                }
            };
        } else {
            return callback;
        }
    }

    // Same behaviour as wrapWithTimeoutRetry, but for the dingtalkbase callback type and using
    // RequestTimeoutRetryCallbackV2.
    @Nullable
    public static <T> com.alibaba.android.dingtalkbase.rpc.RequestCallback<T> wrapWithTimeoutRetryV2(
            boolean enable, @Nullable com.alibaba.android.dingtalkbase.rpc.RequestCallback<T> callback) {
        if (enable && callback != null) {
            ParameterizedType type = (ParameterizedType) callback.getClass().getGenericSuperclass();
            Type generateType = type.getActualTypeArguments()[0];
            return new RequestTimeoutRetryCallbackV2<T>() {
                @Override
                public long getTotalTimeout() {
                    return TIMEOUT_MS;
                }

                @Override
                public Type getType() {
                    return callback.getType();
                }

                @Override
                public void onException(String errorCode, String errorMsg, Throwable e) {
                    if (callback != null) {
                        callback.onException(errorCode, errorMsg, e);
                    }
                }

                @Override
                public void onLoadSuccess(T data) {
                    if (callback != null) {
                        callback.onLoadSuccess(data);
                    }
                }
            };
        } else {
            return callback;
        }
    }

    // A null callback is returned unchanged. Otherwise the callback is wrapped in a
    // FastRequestLimitRpcHandler that forwards the type, failures and successes.
    @Nullable
    public static <T> RequestCallback<T> wrapWithFastLimit(@Nullable RequestCallback<T> callback) {
        if (null == callback) {
            return callback;
        }
        return new FastRequestLimitRpcHandler<T>() {
            @Override
            public Type getType() {
                return callback.getType();
            }

            @Override
            public void onException(String errorCode, String errorMsg, Throwable e) {
                callback.onException(errorCode, errorMsg, e);
            }

            @Override
            public void onLoadSuccess(T data) {
                callback.onLoadSuccess(data);
            }
        };
    }

    // Counterpart of wrapWithFastLimit for the dingtalkbase callback type.
    @Nullable
    public static <T> com.alibaba.android.dingtalkbase.rpc.RequestCallback<T> wrapWithFastLimitV2(
            @Nullable com.alibaba.android.dingtalkbase.rpc.RequestCallback<T> callback) {
        if (null == callback) {
            return callback;
        }
        return new FastRequestLimitRpcHandlerV2<T>() {
            @Override
            public Type getType() {
                return callback.getType();
            }

            @Override
            public void onException(String errorCode, String errorMsg, Throwable e) {
                callback.onException(errorCode, errorMsg, e);
            }

            @Override
            public void onLoadSuccess(T data) {
                callback.onLoadSuccess(data);
            }
        };
    }

    // Records a wait window for methodName starting at lastRequest, which must be a
    // SystemClock.elapsedRealtime() value in milliseconds.
    @ExperimentalApi2
    public static void setRequestWait(@NonNull String methodName, long lastRequest, long waitSec) {
        // Rejects an empty name and any non-positive lastRequest or waitSec, and stores nothing in
        // those cases.
        if (StringUtil.isEmptyString(methodName) || lastRequest <= 0 || waitSec <= 0) {
            // 不应该传递无效参数
            RuntimeCheck.checkCondition(false, "RpcHelper#setRequestWait: Wrong param!");
            return;
        }

        // Example: lastRequest 1000 with waitSec 3 and now 5000 gives elapsed 4000, which is more
        // than 3000, so nothing is stored.
        if (!isElapsedWithin(lastRequest, waitSec)) {
            // 上一个请求已经过期，无需设置等待窗口
            return;
        }

        initWaitCache();
        removeExpiredWaits();

        WaitEntry entry = new WaitEntry();
        entry.methodName = methodName;
        entry.lastTime = lastRequest;
        // Caps the stored window at 60 s, so 90 becomes 60. The check above used the uncapped
        // value: with waitSec 90 and 70 s elapsed, the entry is stored but is already expired, and
        // the next purge drops it.
        entry.waitSec = Math.min(waitSec, 60);

        // Replaces any earlier entry for the same method.
        waitCache.put(methodName, entry);
        DDLog.debug(TAG, "RpcHelper#setRequestWait: " + entry.toString());
    }

    // waitCache must already exist, because this public method does not call initWaitCache itself.
    // Removing through the values iterator deletes the entry from the map.
    public static void removeExpiredWaits() {
        for (Iterator<WaitEntry> iterator = waitCache.values().iterator(); iterator.hasNext(); ) {
            WaitEntry entry = iterator.next();
            if (!entry.isInWaitWindow()) {
                iterator.remove();
            }
        }
    }

    // Mutable holder for one method's window, with lastTime in elapsedRealtime milliseconds and
    // waitSec in seconds.
    public static class WaitEntry {
        public String methodName;

        /** 上次请求的时间戳，单位毫秒 */
        public long lastTime;

        /** 要求等待的时间 */
        public long waitSec;

        /**
         * Evaluated against the current clock on every call, so the same entry moves from true to
         * false as time passes.
         */
        public final boolean isInWaitWindow() {
            return RpcHelper.isWithinWindow(lastTime, waitSec);
        }

        @NonNull
        @Override
        public String toString() {
            return "methodName = [" + methodName + "], last = [" + lastTime + "], wait = [" + waitSec + ']';
        }
    }

    //endregion
}
