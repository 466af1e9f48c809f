/*
 * Wraps another ResourceProvider, forwards every call to it, and adds debug logs and outcome
 * reports around the fetch paths. fetchSync, fetch and fetchAsync each mark a Trace at "begin"
 * before delegating and mark "end" once the result is available. They then pass the result and
 * trace to report, which sends a success or failure event named "remoteso-fetch". readConfig only
 * logs, while getInventory and registerListener forward unchanged.
 */
package unnamed;

import com.alibaba.selrovel.photokit.browser2.base.FetchResult;
import android.os.SystemClock;
import androidx.annotation.NonNull;

import com.taobao.android.remoteso.log.RSoLog;

import java.util.HashMap;
import java.util.List;

/**
 * 装饰器，用于给 {@link ResourceProvider} 的接口添加日志
 *
 * */
public final class LoggingResourceProvider implements ResourceProvider {

    @NonNull
    public final ResourceProvider delegate;
    @NonNull
    public final EventReporter reporter;
    @NonNull
    public final String fetchFrom;

    // 创建时的 uptime，用于计算 args_interval_from_init
    public final long initTime;

    /**
     * initTime is captured once here from the uptime clock, which does not advance during deep
     * sleep. Every report therefore subtracts the same creation moment.
     */
    public LoggingResourceProvider(@NonNull ResourceProvider delegate, @NonNull EventReporter reporter, @NonNull String fetchFrom) {
        this.delegate = delegate;
        this.reporter = reporter;
        this.fetchFrom = fetchFrom;
        this.initTime = SystemClock.uptimeMillis();
    }

    @Override
    @NonNull
    public FetchResult fetchSync(@NonNull String name) {
        RSoLog.d(fetchFrom + " [FetchWrapper].fetchSync() enter -> libName=" + name);
        Trace trace = new Trace("fetchSync");
        trace.mark("begin");
        FetchResult result = delegate.fetchSync(name);
        trace.markBetween("end", "begin");
        report(result, trace, "fetchSync");
        RSoLog.d(fetchFrom + " [FetchWrapper].fetchSync() exit -> fetchResult=" + result.toString());
        return result;
    }

    /**
     * Logs after the delegate returns and without the fetchFrom prefix. Config reads get no trace
     * and no report.
     */
    @Override
    @NonNull
    public ConfigResult readConfig(@NonNull String name) {
        ConfigResult result = delegate.readConfig(name);
        RSoLog.d("[FetchWrapper].readConfig() -> libName=" + name + ", readConfig=" + result.toString());
        return result;
    }

    @Override
    @NonNull
    public ItemCollection getInventory(@NonNull List<String> keywords) {
        return delegate.getInventory(keywords);
    }

    public static final String PREFETCH = "prefetch";
    public static final String LOAD = "load";

    @Override
    @NonNull
    public FetchResult fetch(@NonNull String name) {
        RSoLog.d(fetchFrom + " [FetchWrapper].fetch() enter -> libName=" + name);
        Trace trace = new Trace("fetch");
        trace.mark("begin");
        FetchResult result = delegate.fetch(name);
        trace.markBetween("end", "begin");
        report(result, trace, "fetch");
        RSoLog.d(fetchFrom + " [FetchWrapper].fetch() exit -> fetchResult=" + result.toString());
        return result;
    }

    /**
     * Returns as soon as the delegate accepts the request. The exit log and the report happen
     * later inside the wrapping callback, on whatever thread the delegate uses to call it.
     */
    @Override
    public void fetchAsync(@NonNull String name, @NonNull ResultCallback20 callback) {
        RSoLog.d(fetchFrom + " [FetchWrapper].fetchAsync() enter -> libName=" + name);
        Trace trace = new Trace("fetchAsync");
        trace.mark("begin");

        delegate.fetchAsync(name, new ResultCallback20() {
            @Override
            public void onResult(@NonNull FetchResult fetchResult) {
                // The caller's callback runs before "end" is marked, so the measured span includes
                // the time spent in it. If the callback throws, the end mark, the report and the
                // exit log are all skipped.
                callback.onResult(fetchResult);
                trace.markBetween("end", "begin");
                report(fetchResult, trace, "fetchAsync");
                RSoLog.d(fetchFrom + " [FetchWrapper].fetchAsync() exit -> fetchResult=" + fetchResult.toString());
            }
        });
    }

    @Override
    public void registerListener(@NonNull List<String> names, @NonNull AccountsCallback callback) {
        delegate.registerListener(names, callback);
    }

    public static final String FETCH_SYNC = "fetchSync";
    public static final String FETCH = "fetch";
    public static final String FETCH_ASYNC = "fetchAsync";
    public static final String BEGIN = "begin";
    public static final String END = "end";
    public static final String BUSI_CALL = "busi_call";

    public final void report(@NonNull FetchResult fetchResult, @NonNull Trace trace, @NonNull String type) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("args_lib_name", fetchResult.getLibraryName());
        args.put("args_fetch_from", fetchFrom);
        args.put("args_call_type", StringConcat3.concatStrings(new StringBuilder(), fetchFrom, "_", type));
        args.put("args_interval_from_init", trace.elapsedSince(BEGIN) - initTime);
        // Trace extras are added after the fixed keys, so an extra with the same key, such as
        // args_lib_name, replaces the value set above.
        args.putAll(trace.extras);
        // Both branches send the same event name and argument map; only a failed result adds its
        // failure reason.
        if (fetchResult.isSuccess()) {
            reporter.reportSuccess("remoteso-fetch", args);
        } else { // 不成功，附带失败原因上报
            reporter.reportFailure("remoteso-fetch", args, fetchResult.getFailureReason());
        }
    }

}
