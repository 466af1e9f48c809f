package unnamed;

import com.alibaba.android.mozisdk.conf.deviceevaluator.DeviceEvaluatorService;

/**
 * The factor DeviceEvaluatorServiceImpl adds below Android O: such an old system rates low.
 */
public class LegacyAndroidEvaluator extends PerformanceEvaluator {
    public LegacyAndroidEvaluator(float weight) {
        super(weight);
    }

    @Override
    public int evaluate() {
        return DeviceEvaluatorService.LEVEL_LOW;
    }
}
