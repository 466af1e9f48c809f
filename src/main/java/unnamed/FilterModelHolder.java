/*
 * Holds one process-wide FilterModel in static fields and routes predictions through it. initModel
 * builds a model from five parallel arrays, records its name and raises maxIndex to the largest
 * entry of featureIdx. getModel lazily builds a built-in model named "default" when none has been
 * set, so predict works even if initModel was never called.
 */
package unnamed;

import com.amap.location.support.log.ALLog;

public class FilterModelHolder {
    public static FilterModel model;
    public static String modelName = "";
    public static int maxIndex = 0;//最大索引

    public static int initModel(String name, int[] featureMap, int[] leftChildren, double[] thresholds, int[] featureIdx, int[] treeOutputs) {
        try {
            // If the constructor throws, model and modelName keep their previous values and the
            // method returns 0; success returns 1.
            model = new FilterModel(featureMap, leftChildren, thresholds, featureIdx, treeOutputs);
            modelName = name;
            //计算最大索引
            if (null != featureIdx) {
                for (int i = 0; i < featureIdx.length; i++) {
                    // Example: featureIdx {3, 0, -2} raises maxIndex from 0 to 3, and negative
                    // entries never exceed it.
                    if (featureIdx[i] > maxIndex) {
                        maxIndex = featureIdx[i];
                    }
                }
            }
        } catch (Exception e) {
            ALLog.d(e);
            return 0;
        }
        return 1;
    }

    public static int predict(double[] data) {
        FilterModel model = getModel();
        return model.predict(data);
    }

    public static FilterModel getModel() {
        // The built-in arrays are used only when no model exists yet, so a model from initModel is
        // never replaced here.
        if (model == null) {
            int[] featureMap = {1, 2, 3, -1, 5, -1, -1, -1, 9, 10, -1, 12, -1, -1, 15, 16, -1, -1, 19, -1, -1};
            int[] leftChildren = {8, 7, 4, -1, 6, -1, -1, -1, 14, 11, -1, 13, -1, -1, 18, 17, -1, -1, 20, -1, -1};
            double[] thresholds = {49.255014419555664, 9.5, 19.73576831817627, -2.0, 22.13767147064209, -2.0, -2.0, -2.0, 18.5, 3882.3555908203125, -2.0, 433681.859375, -2.0, -2.0, 18766.16162109375, 108.20772552490234, -2.0, -2.0, -149840.5625, -2.0, -2.0};
            int[] featureIdx = {3, 0, 3, -2, 3, -2, -2, -2, 0, 3, -2, 3, -2, -2, 3, 3, -2, -2, 1, -2, -2};
            int[] treeOutputs = {0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 1, 0, 0, 0, 1, 0, 1, 0};
            model = new FilterModel(featureMap, leftChildren, thresholds, featureIdx,  treeOutputs);
            modelName = "default";
        }
        return model;
    }
}
