/*
 * Sends error reports through a robot alarm, but only when a remote config switch is on and a
 * message is given. The report map carries an identifier, the message and, if present, the stack
 * trace. safeReportNestError wraps the whole path so that no failure reaches the caller.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import java.util.HashMap;

public final class NestErrorReporter {
    public static final String IDENTIFIER_KEY = "identifier";
    public static final String NEST_ERROR_TYPE = "NestError";
    public static final String ROBOT_ALARM_URL_KEY = "+UZ6M0FS3mjWCABWsrVM2WQcLmHmCLnqQob+zshrjGnducqI1rF42QDzUCWoLDeFEhfKg1chhxgOiiyTSq8yp1APGB5Lgq++ycScRYldc8+PVWUFWxsC1nO5BXXUfYZ1DXGmVB4D6fD8INGzrZ4mAkDJ8t0QV/oTJFQTJalL0SA=";

    public static boolean isNestErrorAlarmEnabled() {
        // Read on every report, so a config change takes effect on the next call.
        return GaeaConfigInterface.Companion.getInstance().readBooleanValue(Module.GENERAL.getValue(), "enable_nest_error_alarm_2_android", false, true);
    }

    public static void reportNestError(String str, Throwable th) {
        // A null or empty message sends nothing, even when the alarm is enabled.
        if (isNestErrorAlarmEnabled() && !TextUtils.isEmpty(str)) {
            HashMap<String, String> newMapOfPairs = PairMaps.newMapOfPairs("identifier", "NestError", "msg", str);
            // The stack trace is added only when a throwable is given.
            if (th != null) {
                newMapOfPairs.put("throwable", StringUtils.stackTraceToString(th));
            }
            MainModuleInterface.getInterfaceImpl().robotAlarmByEncryptURL(ROBOT_ALARM_URL_KEY, newMapOfPairs, 1);
        }
    }

    public static void safeReportNestError(String str, Throwable th) {
        // Swallows any Throwable from config lookup, map building or the alarm call.
        try {
            reportNestError(str, th);
        } catch (Throwable unused) {
        }
    }
}
