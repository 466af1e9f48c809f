/*
 * Gives the SDK one static entry point for user tracking and performance monitoring. Each static
 * method forwards to the same-named method on the Companion singleton, and every Companion method
 * that records or registers something first calls checkUserTrackEnabled, which needs QwenMiniCore
 * initialized and enableUserTrack set; otherwise the call does nothing. Monitor registration and
 * commits go to the Statistics artifact looked up from Doraemon, page and click events go to
 * DoraemonUT, and real-time debugging goes through UTTeamWork. The create helpers build the sets
 * the monitor calls take and are not gated.
 */
package com.alibaba.qwen.minicore.ut;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.qwen.minicore.QwenMiniCore;
import com.alibaba.qwen.minicore.log.QwenLog;
import com.ut.mini.internal.UTTeamWork;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.jvm.JvmStatic;

public final class QwenTracker {

    @NonNull
    private static final String DEBUG_API_URL = "https://tracking.example/upload_records_from_client";

    @NonNull
    public static final Companion Companion = new Companion(null);

    @NonNull
    private static final String TAG = "QwenTracker";

    /**
     * Private so the class is reached only through its static methods and the Companion.
     */
    private QwenTracker() {
    }

    @JvmStatic
    public static final void commitMonitor(@NonNull String module, @NonNull String monitorPoint, @NonNull DimensionValueSet dimensionValues, @NonNull MeasureValueSet measureValues) {
        Companion.commitMonitor(module, monitorPoint, dimensionValues, measureValues);
    }

    @JvmStatic
    @NonNull
    public static final DimensionValueSet createDimensionValues(@Nullable Map<String, String> params) {
        return Companion.createDimensionValues(params);
    }

    @JvmStatic
    @NonNull
    public static final DimensionSet createDimensions(@NonNull String... names) {
        return Companion.createDimensions(names);
    }

    @JvmStatic
    @NonNull
    public static final MeasureValueSet createMeasureValues(@Nullable Map<String, Double> params) {
        return Companion.createMeasureValues(params);
    }

    @JvmStatic
    @NonNull
    public static final MeasureSet createMeasures(@NonNull String... names) {
        return Companion.createMeasures(names);
    }

    @JvmStatic
    public static final void ctrlClicked(@NonNull String pageName, @NonNull String event, @Nullable Map<String, String> params) {
        Companion.ctrlClicked(pageName, event, params);
    }

    @JvmStatic
    public static final void customEvent(@NonNull String pageName, @NonNull String event, @Nullable Map<String, String> params) {
        Companion.customEvent(pageName, event, params);
    }

    @JvmStatic
    public static final void enableRealTimeDebug(@NonNull String debugKey) {
        Companion.enableRealTimeDebug(debugKey);
    }

    @JvmStatic
    public static final void pageEnter(@NonNull String name) {
        Companion.pageEnter(name);
    }

    @JvmStatic
    public static final void pageLeave(@NonNull String name) {
        Companion.pageLeave(name);
    }

    @JvmStatic
    public static final void registerMonitor(@NonNull String module, @NonNull String monitorPoint, @NonNull DimensionSet dimensions, @NonNull MeasureSet measures) {
        Companion.registerMonitor(module, monitorPoint, dimensions, measures);
    }

    @SourceDebugExtension("SMAP\nQwenTracker.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QwenTracker.kt\ncom/alibaba/qwen/minicore/ut/QwenTracker$Companion\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n+ 3 _Maps.kt\nkotlin/collections/MapsKt___MapsKt\n*L\n1#1,155:1\n13579#2,2:156\n13579#2,2:158\n215#3,2:160\n215#3,2:162\n*S KotlinDebug\n*F\n+ 1 QwenTracker.kt\ncom/alibaba/qwen/minicore/ut/QwenTracker$Companion\n*L\n93#1:156,2\n101#1:158,2\n109#1:160,2\n117#1:162,2\n*E\n")
    public static final class Companion {

        /**
         * The marker argument is ignored; this constructor just lets the outer class build the
         * single Companion while the no-argument one stays private.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        private Companion() {
        }

        @JvmStatic
        public final void registerMonitor(@NonNull String module, @NonNull String monitorPoint, @NonNull DimensionSet dimensions, @NonNull MeasureSet measures) {
            // With tracking off or the core not yet initialized, registration is dropped; only the
            // check's own warning, if any, is logged.
            if (!checkUserTrackEnabled()) {
                return;
            }
            // If no Statistics artifact is available the registration is skipped without any log.
            Statistics stats = getStatistics();
            if (stats != null) {
                stats.register(module, monitorPoint, dimensions, measures);
            }
        }

        @JvmStatic
        public final void commitMonitor(@NonNull String module, @NonNull String monitorPoint, @NonNull DimensionValueSet dimensionValues, @NonNull MeasureValueSet measureValues) {
            if (!checkUserTrackEnabled()) {
                return;
            }
            // Same gating and lookup as registerMonitor, so a commit with tracking off or no
            // Statistics artifact is silently lost.
            Statistics stats = getStatistics();
            if (stats != null) {
                stats.commit(module, monitorPoint, dimensionValues, measureValues);
            }
        }

        @JvmStatic
        public final void pageEnter(@NonNull String name) {
            if (!checkUserTrackEnabled()) {
                return;
            }
            // Page entry is recorded as a control click on the page name with event page_enter and
            // no parameters; pageLeave does the same with page_leave.
            DoraemonUT.ctrlClicked(name, "page_enter", null);
        }

        @JvmStatic
        public final void pageLeave(@NonNull String name) {
            if (!checkUserTrackEnabled()) {
                return;
            }
            DoraemonUT.ctrlClicked(name, "page_leave", null);
        }

        @JvmStatic
        public final void ctrlClicked(@NonNull String pageName, @NonNull String event, @Nullable Map<String, String> params) {
            if (!checkUserTrackEnabled()) {
                return;
            }
            DoraemonUT.ctrlClicked(pageName, event, params);
        }

        @JvmStatic
        public final void customEvent(@NonNull String pageName, @NonNull String event, @Nullable Map<String, String> params) {
            if (!checkUserTrackEnabled()) {
                return;
            }
            DoraemonUT.customEvent(pageName, event, params);
        }

        @JvmStatic
        public final void enableRealTimeDebug(@NonNull String debugKey) {
            if (!checkUserTrackEnabled()) {
                return;
            }
            // An empty key is rejected with a warning after the tracking check, so nothing reaches
            // UTTeamWork.
            if (debugKey.length() == 0) {
                QwenLog.Companion.w(QwenTracker.TAG, "debugKey is empty, skip real time debug");
                return;
            }
            // Three string entries configure the session: the upload endpoint, the caller's key
            // and debug_sampling_option set to "true".
            Map params = new HashMap();
            params.put("debug_api_url", QwenTracker.DEBUG_API_URL);
            params.put("debug_key", debugKey);
            params.put("debug_sampling_option", "true");
            UTTeamWork.getInstance().turnOnRealTimeDebug(params);
            QwenLog.Companion.i(QwenTracker.TAG, "UT RealTimeDebug enabled");
        }

        @JvmStatic
        @NonNull
        public final MeasureSet createMeasures(@NonNull String... names) {
            // Names are added in array order; with no arguments an empty MeasureSet is returned.
            MeasureSet measureSet = MeasureSet.create();
            for (String name : names) {
                measureSet.addMeasure(name);
            }
            return measureSet;
        }

        @JvmStatic
        @NonNull
        public final DimensionSet createDimensions(@NonNull String... names) {
            // Like createMeasures, adds names in array order and returns an empty set for no
            // arguments.
            DimensionSet dimensionSet = DimensionSet.create();
            for (String name : names) {
                dimensionSet.addDimension(name);
            }
            return dimensionSet;
        }

        @JvmStatic
        @NonNull
        public final MeasureValueSet createMeasureValues(@Nullable Map<String, Double> params) {
            // A null map gives an empty set; each value is unboxed to a primitive double, so map
            // values must not be null. For example {"cost": 12.5} sets measure cost to 12.5.
            MeasureValueSet measureValues_create = MeasureValueSet.create();
            if (params != null) {
                MeasureValueSet measureValues = measureValues_create;
                for (Map.Entry<String, Double> entry : params.entrySet()) {
                    measureValues.setValue(entry.getKey(), entry.getValue().doubleValue());
                }
            }
            return measureValues_create;
        }

        @JvmStatic
        @NonNull
        public final DimensionValueSet createDimensionValues(@Nullable Map<String, String> params) {
            // A null map gives an empty set; otherwise each entry becomes one dimension value,
            // e.g. {"page": "home"} sets dimension page to home.
            DimensionValueSet dimensionValues_create = DimensionValueSet.create();
            if (params != null) {
                DimensionValueSet dimensionValues = dimensionValues_create;
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    dimensionValues.setValue(entry.getKey(), entry.getValue());
                }
            }
            return dimensionValues_create;
        }

        private final Statistics getStatistics() {
            // The artifact under STATISTICS is used only if it implements Statistics; a missing or
            // differently typed artifact yields null, which both monitor methods treat as a reason
            // to skip.
            Object artifact = Doraemon.getArtifact("STATISTICS");
            if (artifact instanceof Statistics) {
                return (Statistics) artifact;
            }
            return null;
        }

        private final boolean checkUserTrackEnabled() {
            // Initialization is checked before the config is read, and the warning tells the
            // caller to run init first; once initialized, enableUserTrack alone decides.
            QwenMiniCore core = QwenMiniCore.Companion.getInstance();
            if (!core.isInitialized()) {
                QwenLog.Companion.w(QwenTracker.TAG, "QwenMiniCore not initialized. Call QwenMiniCore.getInstance().init() first.");
                return false;
            }
            return core.getConfig().enableUserTrack;
        }
    }
}
