/*
 * Reports full-flow statistics tasks through the shared FullFlowStatisticsManager, using one
 * process-wide instance. startTask opens a task under fixed module and point names, keyed by the
 * caller's sub-module and sub-point, and stamps it with VERSION. The other methods look the task
 * up by the same pair, write fields on its model, then end, fail or reset it. Any of them does
 * nothing when the manager has no task for the pair. Background state from the lifecycle monitor
 * is recorded only when a task ends or fails.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager;
import com.alibaba.doraemon.impl.statistics.unify.model.UnifyStatisticsModel;
import com.alibaba.doraemon.impl.statistics.unify.task.FullFlowTask;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

public class StatisticsReporter {

    public static final String MODULE_NAME = "DingtalkBase";
    public static final String POINT_NAME = "DynamicSo";

    public static final String VERSION = "1.8";
    /**
     * Being volatile lets the double-checked locking in getInstance publish a fully built
     * instance.
     */
    public static volatile StatisticsReporter instance;
    public LifecycleMonitor lifecycleMonitor;


    public static StatisticsReporter getInstance() {
        if (instance == null) {
            synchronized (StatisticsReporter.class) {
                if (instance == null) {
                    instance = new StatisticsReporter();
                }
            }
        }
        return instance;
    }

    public StatisticsReporter() {
        // Every use checks this for null, so a missing artifact only skips background marking.
        lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
    }


    /**
     * Delegates straight to the manager's bindAlias; the reporter adds no checks or state.
     */
    public void bindAlias2(@NonNull String subModule, String subPoint, String subPoint2) {
        FullFlowStatisticsManager.getInstance().bindAlias(subModule, subPoint, subPoint2);
    }


    /**
     * The background flag is written before task.error runs. This class only ever sets that flag
     * to "1" and never clears it.
     */
    public void reportError(@NonNull String subModule, String subPoint, String errorCode, String errorMsg) {

        FullFlowTask task = FullFlowStatisticsManager.getInstance().getStatistics(subModule, subPoint);
        if (task == null) {
            return;
        }

        if (lifecycleMonitor != null && lifecycleMonitor.isBackground()) {
            UnifyStatisticsModel model = task.getFullFlowUnifyStatisticsModel();
            if (model != null) {
                model.background = "1";
            }
        }
        task.error(errorCode, errorMsg);
    }


    public void endTask(@NonNull String subModule, @NonNull String subPoint, String dimenRes2) {

        FullFlowTask task = FullFlowStatisticsManager.getInstance().getStatistics(subModule, subPoint);
        if (task == null) {
            return;
        }
        UnifyStatisticsModel model = task.getFullFlowUnifyStatisticsModel();
        if (model != null) {
            if (lifecycleMonitor != null && lifecycleMonitor.isBackground()) {
                model.background = "1";
            }
            // dimenRes2 is stored as given, even when null. In setResultCodes, by contrast, null
            // codes become empty strings.
            model.dimenRes2 = dimenRes2;
        }
        task.end();
    }


    /**
     * 打上结果数据维度的返回码
     */
    public void setResultCodes(@NonNull String subModule, @NonNull String subPoint, String errorCode, String statusCode) {


        FullFlowTask task = FullFlowStatisticsManager.getInstance().getStatistics(subModule, subPoint);
        if (task == null) {
            return;
        }
        UnifyStatisticsModel model = task.getFullFlowUnifyStatisticsModel();
        if (model != null) {
            // dimenRes3 is set to "1" together with the codes, and a null code is stored as an
            // empty string.
            model.dimenRes3 = "1";
            model.errorCode = (errorCode != null) ? errorCode : "";
            model.statusCode = (statusCode != null) ? statusCode : "";
        }
    }


    /**
     * 标记dimenRes1
     */
    public void markDimenRes1(@NonNull String subModule, @NonNull String subPoint) {
        FullFlowTask task = FullFlowStatisticsManager.getInstance().getStatistics(subModule, subPoint);
        if (task == null) {
            return;
        }
        UnifyStatisticsModel model = task.getFullFlowUnifyStatisticsModel();
        // Only sets dimenRes1 to "1"; the task stays open.
        if (model != null) {
            model.dimenRes1 = "1";
        }
    }


    public void resetTask(@NonNull String subModule, @NonNull String subPoint) {
        FullFlowTask task = FullFlowStatisticsManager.getInstance().getStatistics(subModule, subPoint);
        if (task == null) {
            return;
        }
        task.reset();
    }


    /**
     * The task is registered under MODULE_NAME and POINT_NAME together with the caller's
     * sub-module and sub-point, and its model is tagged with VERSION.
     */
    public void startTask(@NonNull String subModule, String subPoint) {
        FullFlowTask task = FullFlowStatisticsManager.getInstance().startWithMonitorModuleAndPoint(MODULE_NAME, POINT_NAME, subModule, subPoint);
        UnifyStatisticsModel unifyModel = task.getFullFlowUnifyStatisticsModel();
        unifyModel.version = VERSION;
    }

    public class SoTypes {
        public static final String DSO = "DynamicDso";
        public static final String BUNDLE_SO = "DynamicBundleSo";
        public static final String UNIFY_SO = "DynamicUnifySo";

    }

    public class ResultCode {
        public static final String STATUS_0 = "0";
        public static final String STATUS_1 = "1";
        public static final String STATUS_2 = "2";
        public static final String STATUS_3 = "3";

    }

}
