/*
 * Collects dimension and measure values in maps and reports them to AppMonitor under a fixed
 * module name and the monitor point the subclass supplies. registerMonitor declares the point with
 * one measure and whatever dimension keys are present, so dimensions must be added before it runs.
 * commitStat then sends the current values.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.youku.phone.xcdnengine.statistics.Keys;

import java.util.HashMap;

public abstract class StatsReporter {
    public HashMap<String, Double> measureValues = new HashMap<>(); 
    public HashMap<String, String> dimensionValues = new HashMap<>(); 

    public static final String MONITOR_MODULE ="YKDownloader";

    public abstract String getMonitorPoint();

    public void addMeasureValue(@NonNull String key, double value) {
        measureValues.put(key, value);
    }

    public void addDimensionValue(@NonNull String key, @NonNull String value) {
        dimensionValues.put(key, value);
    }

    public void registerMonitor() {
        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure(Keys.c);
        DimensionSet dimensionSet = DimensionSet.create();
        for(String name : dimensionValues.keySet()) {
            dimensionSet.addDimension(name, dimensionValues.get(name));
        }
        AppMonitor.register(MONITOR_MODULE, getMonitorPoint(), measureSet, dimensionSet);
    }


    public void commitStat() {
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        // Only the Keys.c entry of measureValues is sent; any other measure keys are kept but
        // never reported.
        MeasureValueSet filledValueSet = measureValueSet.setValue(Keys.c, measureValues.get(Keys.c));

        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        // Neither map is cleared after a commit, so values carry over into the next one.
        dimensionValueSet.setMap(dimensionValues);
        AppMonitor.Stat.commit(MONITOR_MODULE, getMonitorPoint(), dimensionValueSet, filledValueSet);
    }
}
