package unnamed;

import com.alibaba.android.mozisdk.conf.deviceevaluator.DeviceEvaluatorService;

/**
 * One factor of the device's performance level (DeviceEvaluatorServiceImpl averages them): an
 * evaluator rates its factor as a level (DeviceEvaluatorService.LEVEL_LOW .. LEVEL_HIGH) and score
 * weighs it. The service's weights sum to the number of evaluators, so the rounded average of the
 * scores is the weighted average level.
 */
public abstract class PerformanceEvaluator {
    public final float weight;

    public PerformanceEvaluator(float weight) {
        this.weight = weight;
    }

    /** This factor's level now. */
    public abstract int evaluate();

    /** The level times the weight, rounded. */
    public int score() {
        return Math.round(weight * evaluate());
    }

    /**
     * A 0..100 headroom score (100 = all free) as a level: 50 and up is high, 20 and up medium,
     * below that low (GUESS: the thresholds).
     */
    public final int toLevel(int score) {
        if (score >= 50) {
            return DeviceEvaluatorService.LEVEL_HIGH;
        }
        if (score >= 20) {
            return DeviceEvaluatorService.LEVEL_MEDIUM;
        }
        return DeviceEvaluatorService.LEVEL_LOW;
    }
}
