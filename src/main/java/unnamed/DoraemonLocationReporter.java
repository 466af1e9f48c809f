/*
 * Records location API calls as monitoring events. On construction it registers one monitor point
 * under the location module, with four dimensions (page context, method, business type, extra) and
 * no measures; each report then commits one event with those dimensions filled in. getInstance
 * builds the shared reporter lazily, using double-checked locking on a volatile field, so
 * registration happens when the instance is first created. The page context is the simple class
 * name of the foreground top activity, or an empty string when there is none.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

/**
 * location monitor reporter
 */
public class DoraemonLocationReporter {

    public static final String MODULE_NAME = "location";

    public static final String CALL_MONITOR_NAME = "locationCall";
    public static final String CONTEXT_DIMENSION = "context";
    public static final String METHOD_DIMENSION = "method";
    public static final String BIZ_TYPE_DIMENSION = "bizType";
    public static final String EXTRA_DIMENSION = "extra";

    /**
     * Volatile so that the unlocked null check in getInstance sees a fully constructed reporter.
     */
    public volatile static DoraemonLocationReporter instance;

    public DoraemonLocationReporter(){
        register2();
    }

    public static DoraemonLocationReporter getInstance(){
        if(instance==null){
            synchronized (DoraemonLocationReporter.class){
                if(instance==null){
                    instance=new DoraemonLocationReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Called from the constructor, so every reporter registers the point once as it is created,
     * before any commit.
     */
    public final void register2(){


        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension(CONTEXT_DIMENSION);
        dimensionSet.addDimension(METHOD_DIMENSION);
        dimensionSet.addDimension(BIZ_TYPE_DIMENSION);
        dimensionSet.addDimension(EXTRA_DIMENSION);

        MeasureSet measureSet = MeasureSet.create();

        DoraemonTools.getAppMonitor().register(MODULE_NAME, CALL_MONITOR_NAME, dimensionSet, measureSet);
    }


    /**
     * Same as reportWithExtra, with an empty string as the extra value.
     */
    public void report(final String method,final String bizType){
        reportWithExtra(method,bizType,"");
    }


    public void reportWithExtra(final String method,final String bizType,final String extra){
        // Any Throwable raised while building or committing the event is swallowed, so a failed
        // report never reaches the caller.
        try {
            LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");

            String pageName = "";
            Activity activity =  lifecycleMonitor.getForegroundTopActivity();
            if(activity!=null){
                pageName = activity.getClass().getSimpleName();
            }

            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            dimensionValueSet.setValue(CONTEXT_DIMENSION, pageName);
            dimensionValueSet.setValue(METHOD_DIMENSION, method);
            dimensionValueSet.setValue(BIZ_TYPE_DIMENSION,bizType);
            dimensionValueSet.setValue(EXTRA_DIMENSION,extra);

            MeasureValueSet measureValueSet = MeasureValueSet.create();
            DoraemonTools.getAppMonitor().commit(MODULE_NAME, CALL_MONITOR_NAME, dimensionValueSet, measureValueSet);
        }catch (Throwable t){
            // ignore it
        }
    }

}
