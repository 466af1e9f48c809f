/*
 * Runs a one-time environment setup for virtual background segmentation and reports the outcome to
 * the ChatListener.Callback3 given through setCallback. On the first onReady call, it hands work
 * to ThreadExecutor, which asks ModelFileProvider for the segment model file. Unless segmentMode
 * is set, it then checks the "invi_seg" and "aiovp" dynamic libraries through the DynamicSoManager
 * found via ServiceLocator4. Success ends in onMessage with the model file's absolute path, and
 * every failure ends in onError with a message. The started flag makes later onReady calls return
 * at once, and setCallback should come before onReady so that results have a receiver.
 */
package com.alibaba.android.mozisdk.conf.virtualbg;

import android.content.Context;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.virtualbg.util.ModelFileProvider;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.MoziConfUtils;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ApiError;
import unnamed.ChatListener;
import unnamed.DynamicSoManager;
import unnamed.ResultCallback6;
import unnamed.ServiceLocator4;

public class VBEnvInitialization implements ChatListener {
    public static final String TAG = "VBEnvHelper";

    public Context context;
    public boolean debug;
    public ChatListener.Callback3 callback;
    /**
     * Flipped once by compareAndSet in onReady and never reset, so setup runs at most once per
     * instance.
     */
    public AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Set once from MoziConfUtils.is64BitRuntime() in the constructor and copied into debug, which
     * is the value ensureSegmentModel receives.
     */
    public final boolean debugFlag;

    /**
     * When true, a found model file is reported right away without the dynamic library check;
     * nothing in this class sets it.
     */
    public boolean segmentMode = false;

    /**
     * Starts a check of the "invi_seg" library and ignores both outcomes; it does nothing when no
     * DynamicSoManager is registered.
     */
    public void preloadSegmentSo() {

        final DynamicSoManager dynamicSoManager = ServiceLocator4.get(DynamicSoManager.class);
        if (dynamicSoManager != null) {
            dynamicSoManager.checkDynamicSo("invi_seg", new ResultCallback6<Object>() {
                @Override
                public void onSuccess(Object o) {
                    // noop
                }

                @Override
                public void onFail(ApiError apiError) {
                    // noop
                }
            });
        }
    }

    /**
     * sessionConfig is ignored; this behaves exactly like the single-argument constructor.
     */
    @Deprecated
    public VBEnvInitialization(Context context, SessionConfig sessionConfig) {
        this(context);
    }

    public VBEnvInitialization(Context ctx) {
        this.debugFlag = MoziConfUtils.is64BitRuntime();
        this.context = ctx;
        this.debug = debugFlag;
    }

    @Override
    public void setCallback(ChatListener.Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public void onReady() {
        // Only the caller that moves started from false to true goes on; repeated or concurrent
        // calls return without any callback.
        if (!started.compareAndSet(false, true)) {
            return;
        }
        // Setup is handed to ThreadExecutor.execute, so Callback3 is driven from the
        // ModelFileProvider and DynamicSoManager callbacks rather than directly by onReady.
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {

                ModelFileProvider.ensureSegmentModel(context, debug, new ResultCallback6<File>() {
                    @Override
                    public void onSuccess(File file) {

                        // A success with no file counts as a failure: it is reported through
                        // onError and the flow stops here.
                        if (file == null) {
                            DDLog.error(TAG, "checkSegmentModeFile onSuccess file null");
                            if (callback != null) {
                                callback.onError("checkSegmentModeFile onSuccess file null");
                            }
                            return;
                        }

                        DDLog.info(TAG, "checkSegmentModeFile success");
                        // In segment mode the path is reported now; otherwise the same path is
                        // reported only after the library check succeeds.
                        if (segmentMode) {
                            if (callback != null) {
                                callback.onMessage(file.getAbsolutePath());
                            }
                        } else {
                            DynamicSoManager dynamicSoManager = ServiceLocator4.get(DynamicSoManager.class);
                            if (dynamicSoManager != null) {
                                // Both features go into a single checkDynamicSoList call, so the
                                // path is delivered at most once, from its onSuccess.
                                List<String> featureList = Arrays.asList("invi_seg", "aiovp");
                                dynamicSoManager.checkDynamicSoList(featureList, new ResultCallback6<Object>() {
                                    @Override
                                    public void onFail(ApiError apiError) {
                                        String msg = "checkDynamicSo fail " + ApiError.Companion.describe(apiError);
                                        DDLog.error(TAG, msg);
                                        if (callback != null) {
                                            callback.onError(msg);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Object o) {
                                        DDLog.info(TAG, "checkDynamicSo success");
                                        if (callback != null) {
                                            // file is captured from the outer onSuccess; the
                                            // library check result o is not used.
                                            callback.onMessage(file.getAbsolutePath());
                                        }
                                    }
                                });
                            } else {
                                // Without a DynamicSoManager the non-segment path cannot finish,
                                // so an error is reported instead of the path.
                                DDLog.error(TAG, "dynamicSoManager null");
                                if (callback != null) {
                                    callback.onError("dynamicSoManager null");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        // A model-file failure ends the flow; the library check is never started
                        // in this case.
                        String msg = "checkSegmentModeFile fail " + ApiError.Companion.describe(apiError);
                        DDLog.error(TAG, msg);
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }
                });
            }
        });

    }

}
