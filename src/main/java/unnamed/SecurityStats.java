/*
 * Builds statistics records for security events under the module name security. The constructor
 * passes the dimension keys biz_type, action and result_code and the measure key cost to
 * StatisticsTools.m. Each reportSecurityEvent call then passes values under those same keys to
 * StatisticsTools.a. Both steps swallow every Throwable, so statistics never interrupt the caller.
 */
package unnamed;

import com.alibaba.wukong.analytics.StatisticsTools;

import java.util.HashMap;
import java.util.HashSet;

public class SecurityStats {

    public SecurityStats() {
        initStatistics();
    }

    public volatile static SecurityStats instance = null;

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the second check inside the lock stops two threads from both constructing one.
     */
    public static SecurityStats getInstance() {
        if (instance == null) {
            synchronized (SecurityStats.class) {
                if (instance == null) {
                    instance = new SecurityStats();
                }
            }
        }
        return instance;
    }

    public static final String MODULE_SECURITY = "security";
    public static final String KEY_BIZ_TYPE = "biz_type";
    public static final String KEY_ACTION = "action";
    public static final String KEY_RESULT_CODE = "result_code";
    public static final String KEY_COST = "cost";

    public static final String STATIC_ENCRYPT_KEY = "static_encrypt";
    public static final String STATIC_DECRYPT_KEY = "static_decrypt";
    public static final String DYNAMIC_ENCRYPT_KEY = "dynamic_encrypt";
    public static final String DYNAMIC_DECRYPT_KEY = "dynamic_decrypt";

    public static final int CODE_SUCCESS = 1000;
    public static final int ERROR_CODE_FAILED = -1;
    public static final int ERROR_CODE_TIMEOUT = -2;
    public static final int ERROR_CODE_CANCELLED = -3;

    /**
     * Example: pay, STATIC_ENCRYPT_KEY, CODE_SUCCESS and 35 give the dimensions biz_type=pay,
     * action=static_encrypt and result_code=1000, plus the measure cost=35.0. Dimension values are
     * sent as strings and measures as doubles.
     */
    public void reportSecurityEvent(String biz, String action, int resultCode, long cost) {
        try {
            HashMap<String, String> dimensionValues = new HashMap<String, String>();
            dimensionValues.put(KEY_BIZ_TYPE, biz);
            dimensionValues.put(KEY_ACTION, action);
            dimensionValues.put(KEY_RESULT_CODE, String.valueOf(resultCode));

            HashMap<String, Double> measureValues = new HashMap<String, Double>();
            measureValues.put(KEY_COST, (double) cost);

            StatisticsTools.a(MODULE_SECURITY, dimensionValues, measureValues);
        } catch (Throwable e) {
            // statistics errors are ignored
        }
    }

    public final void initStatistics() {
        try {
            HashSet<String> dimensions = new HashSet<String>();
            dimensions.add(KEY_BIZ_TYPE);
            dimensions.add(KEY_ACTION);
            dimensions.add(KEY_RESULT_CODE);

            HashSet<String> measures = new HashSet<String>();
            measures.add(KEY_COST);

            StatisticsTools.m(MODULE_SECURITY, dimensions, measures);
        } catch (Throwable e) {
            // statistics errors are ignored
        }
    }
}
