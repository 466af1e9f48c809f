/*
 * Routes three numbered log kinds to their handlers. Types 0, 1 and 2 select CrashLogProcessor,
 * ExceptionLogProcessor and ErrorLogProcessor, the classes gd, gf and gc, and the keys "c", "b"
 * and "d"; any other type gives null or "". submitLog and processLogs queue their work on
 * LogThreadPool's executor and return at once, while flush runs on the caller's thread. Every
 * Throwable is caught and printed or logged, so none of these methods throws to its caller.
 */
package unnamed;

import android.content.Context;

import com.amap.api.mapcore.util.fq;
import com.amap.api.mapcore.util.g0;
import com.amap.api.mapcore.util.gc;
import com.amap.api.mapcore.util.gd;
import com.amap.api.mapcore.util.gf;
import com.amap.api.mapcore.util.gi;
import com.amap.api.mapcore.util.ho;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

public class FileCacheHelper {

    /**
     * getFilePath appends this to the app's files directory, so type "c" gives "<filesDir>/a/c".
     */
    public final static String SUB_DIR = "/a/";
    public final static String KEY_B = "b";
    public final static String KEY_C = "c";
    public final static String KEY_D = "d";
    public final static String KEY_E = "e";
    public final static String KEY_F = "f";

    /**
     * context does not affect the choice, and a new processor is created on each call.
     */
    public static g0 getLogProcessor(Context context, int type) {
        switch (type) {
            case 0:
                return new CrashLogProcessor(type, 0);
            case 1:
                return new ExceptionLogProcessor(type, 0);
            case 2:
                return new ErrorLogProcessor(type);
            default:
                return null;
        }
    }

    public static Class<? extends gi> getLogClass(int type) {
        switch (type) {
            case 0:
                return gd.class;
            case 1:
                return gf.class;
            case 2:
                return gc.class;
            default:
                return null;
        }
    }

    public static String getFilePath(Context context, String type) {
        return new StringBuilder().append(context.getFilesDir().getAbsolutePath()).append(SUB_DIR).append(type).toString();
    }

    /**
     * Handles only type 2, synchronously on the calling thread.
     */
    public static void flush(final Context context) {
        try {
            final g0 logProcessor = getLogProcessor(context, 2);
            if (logProcessor == null) {
                return;
            }
            logProcessor.w(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * If the executor is missing or shut down, the log is dropped silently, and a rejected submit
     * is ignored. The processor is created inside the task, on the executor's thread.
     */
    public static void submitLog(final Context context, final Throwable th, final int type, final String tag, final String msg) {
        try {
            ExecutorService executor = LogThreadPool.getExecutor();
            if (executor == null || executor.isShutdown()) {
                return;
            }
            executor.submit(new Runnable() {
                public void run() {
                    try {
                        g0 logProcessor = getLogProcessor(context, type);
                        if (logProcessor == null) {
                            return;
                        }
                        logProcessor.j(context, th, tag, msg);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (RejectedExecutionException unused) {
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new object on each call, using the same type numbering as getLogClass.
     */
    public static gi newLogInstance(int type) {
        switch (type) {
            case 0:
                return new gd();
            case 1:
                return new gf();
            case 2:
                return new gc();
            default:
                return null;
        }
    }

    /**
     * Runs C on processors 0, 1 and 2 in that order, then ho.a, then LogReporter.report. If any
     * step throws, the rest are skipped, but the finally block still calls B on each processor
     * that was created.
     */
    public static void processLogs(final Context context) {
        try {
            ExecutorService executor = LogThreadPool.getExecutor();
            if (executor == null || executor.isShutdown()) {
                return;
            }
            executor.submit(new Runnable() {
                public void run() {
                    g0 exceptionLogHandler = null;
                    g0 crashLogHandler = null;
                    g0 errLogHandler = null;
                    try {
                        crashLogHandler = getLogProcessor(context, 0);
                        exceptionLogHandler = getLogProcessor(context, 1);
                        errLogHandler = getLogProcessor(context, 2);
                        crashLogHandler.C(context);
                        exceptionLogHandler.C(context);
                        errLogHandler.C(context);

                        ho.a(context);
                        LogReporter.report(context);
                    } catch (RejectedExecutionException unused) {
                    } catch (Throwable e) {
                        fq.c(e, "Log", "processLog");
                    } finally {
                        // A processor is null here only if an exception occurred before it was
                        // created.
                        if (crashLogHandler != null) {
                            crashLogHandler.B();
                        }
                        if (exceptionLogHandler != null) {
                            exceptionLogHandler.B();
                        }
                        if (errLogHandler != null) {
                            errLogHandler.B();
                        }
                    }
                }
            });
        } catch (Throwable e) {
            fq.c(e, "Log", "processLog");
        }
    }

    /**
     * The mapping is not in letter order: 0 gives "c" and 1 gives "b". An unknown type gives "",
     * so a path built from it ends at "/a/".
     */
    public static String getLogTypeKey(int type) {
        switch (type) {
            case 0:
                return KEY_C;
            case 1:
                return KEY_B;
            case 2:
                return KEY_D;
            default:
                return "";
        }
    }
}
