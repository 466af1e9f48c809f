/*
 * Gates UI actions on boolean config entries from FpConfigManager. The two check methods behave
 * identically. An empty key or a set flag passes. A cleared flag with a message shows that message
 * as a long toast and fails, while a cleared flag with no message still passes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class TextValidationHelper {

    public static boolean checkWithToast(Context context, String key) {
        if (TextUtils.isEmpty(key)) return true;
        BoolStringPair result = FpConfigManager.INSTANCE.getConfig(key, true);
        if (result.flag) return true;
        if (!TextUtils.isEmpty(result.text)) {
            Toast.makeText(context, result.text, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public static boolean validateWithToast(Context context, String key) {
        if (TextUtils.isEmpty(key)) return true;
        BoolStringPair result = FpConfigManager.INSTANCE.getConfig(key, true);
        if (result.flag) return true;
        if (!TextUtils.isEmpty(result.text)) {
            Toast.makeText(context, result.text, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Returns GONE (8) when a non-empty config name reads false, and otherwise returns the given
     * visibility unchanged.
     */
    public static int visibilityFor(int value, String config) {
        if (!TextUtils.isEmpty(config) && !FpConfigManager.INSTANCE.getBoolean(config, true))
            value = 8;
        return value;
    }
}
