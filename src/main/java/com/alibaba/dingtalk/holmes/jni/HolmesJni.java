/*
 * Declares the single Java entry point to the Holmes native logging library. All real work happens
 * in native methods. A static initializer tries to load three native libraries once, when the
 * class is initialized. It records whether every load succeeded, and `isLoadLibrarySuccess`
 * reports that result, so callers can check it before calling a native method. A native method
 * whose library did not load throws `UnsatisfiedLinkError`. `initHolmes` returns a long, most
 * other calls take a long handle as their first argument, and `unInitHolmes` takes one at the end.
 */
package com.alibaba.dingtalk.holmes.jni;

import com.alibaba.dingtalk.holmes.HolmesDebugCallback;
import com.alibaba.dingtalk.holmes.OnQueryLogFilesInfo;
import com.alibaba.dingtalk.holmes.OnQueryModuleStats;
import com.alibaba.dingtalk.holmes.OnSubmitCallback;
import com.alibaba.dingtalk.holmesinterface.HolmesContext;
import com.alibaba.dingtalk.holmesinterface.HolmesKeyValuePair;
import com.alibaba.dingtalk.holmesinterface.OnFlush;

import java.util.List;

import unnamed.HolmesLogger2;
import unnamed.LibraryLoader;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Singleton with a private constructor, so `INSTANCE` is the only object. It holds no per-instance
 * state, and every native method runs on that one shared object.
 */
public final class HolmesJni {
    @NonNull
    public static final HolmesJni INSTANCE = new HolmesJni();
    /**
     * Written exactly once, by the static initializer, and never reset. The class-initialization
     * rules of the JVM make that write visible to any thread that later reads it through
     * `isLoadLibrarySuccess`.
     */
    private static boolean mLoadLibrarySuccess;

    private HolmesJni() {
    }

    /**
     * Returns false if any of the three library loads threw, even if an earlier one had already
     * succeeded.
     */
    public final boolean isLoadLibrarySuccess() {
        return mLoadLibrarySuccess;
    }

    public final native long getHolmesVersion();

    public final native void holmesAddDetectingFilter(long handle, @NonNull String module, @NonNull String category, int level, long detectingId);

    /**
     * Unlike most calls, this one returns a long value, and several later calls take a long
     * `specializationId`.
     */
    public final native long holmesAddTemplateSpecialization(@Nullable List<String> templates, long handle, @NonNull String module, @NonNull String category, int level, @NonNull String name, @NonNull String extra, int firstOption, int secondOption, @Nullable List<? extends HolmesKeyValuePair> params, long detectingId);

    public final native void holmesAppendTemplatesToSpecialization(@Nullable List<String> templates, long specializationId);

    public final native void holmesFinishSpecialDetecting(long handle, long detectingId);

    public final native void holmesFlush(long handle, @Nullable OnFlush onFlush);

    public final native void holmesFlushDirectory(@NonNull String directory);

    public final native void holmesLog(long handle, @NonNull String module, @NonNull String category, int level, @NonNull String file, int line, @NonNull String function, @NonNull String message);

    public final native void holmesQueryLogFilesInfo(@NonNull String directory, long time, boolean flag, @Nullable OnQueryLogFilesInfo callback);

    public final native void holmesQueryModuleStats(@NonNull String directory, @Nullable OnQueryModuleStats callback);

    public final native void holmesReceiptDetectingSubmit(long handle, long detectingId, int result, boolean success);

    public final native void holmesReceiveClue(long handle, @NonNull String clue, @Nullable List<? extends HolmesKeyValuePair> params);

    public final native void holmesRemoveDetectingFilter(long handle, @NonNull String module, @NonNull String category, int level, long detectingId);

    public final native void holmesRemoveSpecialization(long specializationId);

    public final native void holmesRemoveTemplatesFromSpecialization(@Nullable List<String> templates, long specializationId);

    public final native void holmesSetDetectingCommonParam(long handle, long detectingId, @Nullable List<? extends HolmesKeyValuePair> params, long flags);

    /**
     * Returns a long, while later calls such as `holmesFinishSpecialDetecting` take a long
     * `detectingId`.
     */
    public final native long holmesStartSpecialDetecting(long handle, int type, int level, int duration, @NonNull HolmesContext context);

    public final native void holmesTemplateTrace(@NonNull String template, @Nullable List<? extends HolmesKeyValuePair> params);

    public final native void holmesTrace(long handle, @NonNull String module, @NonNull String category, int level, @NonNull String name, @NonNull String extra, int firstOption, int secondOption, @Nullable List<? extends HolmesKeyValuePair> params, long flags);

    public final native void holmesUpdateDetectingProperties(long handle, long detectingId, @Nullable List<? extends HolmesKeyValuePair> properties);

    public final native void holmesWrite(long handle, int type, int level, @NonNull String content, long time);

    public final native long initHolmes(@NonNull String directory, @NonNull String name, @Nullable HolmesKeyValuePair config, long flags);

    public final native void setHolmesDebuggable(boolean debuggable);

    public final native void setHolmesInstanceCommonParams(long handle, @Nullable List<? extends HolmesKeyValuePair> params, long flags);

    public final native void setHolmesLevel(long handle, int level);

    public final native void setHolmesServerTimeOffset(long offset);

    public final native void setOnDebugCallback(@NonNull HolmesDebugCallback callback);

    public final native void setOnSubmit(@NonNull OnSubmitCallback callback);

    public final native void unInitHolmes(long handle);

    static {
        // Starts as true and is cleared only in the catch block, so it stays true only if all
        // three loads return normally.
        boolean success = true;
        // Loads run in order, and a throw from any one skips the rest. Catching `Throwable` also
        // covers `UnsatisfiedLinkError`, so a missing library does not fail class initialization;
        // the failure is recorded here instead.
        try {
            LibraryLoader.tryLoadLibrary("c++_shared");
            LibraryLoader.tryLoadLibrary("HolmesJni");
            LibraryLoader.tryLoadLibrary("holmes");
        } catch (Throwable t) {
            HolmesLogger2.INSTANCE.logErrorWithThrowable("loadLibrary error:" + t.getMessage(), t);
            success = false;
        }
        // Assigned after the try/catch, so the field gets a single final value whichever path was
        // taken.
        mLoadLibrarySuccess = success;
    }
}
