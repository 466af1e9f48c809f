/*
 * Adds four dimension names to an AppMonitor DimensionSet in a fixed order: error code, error
 * message, monitor point, then the args JSON string.
 */
package unnamed;

import com.alibaba.mtl.appmonitor.model.DimensionSet;

public final class DimensionSetUtil {
    public static void addDimensions(DimensionSet dimensionSet, String errorCode, String errorMessage, String monitorPoint,
                              String argsJson) {
        dimensionSet.addDimension(errorCode);
        dimensionSet.addDimension(errorMessage);
        dimensionSet.addDimension(monitorPoint);
        dimensionSet.addDimension(argsJson);
    }
}
