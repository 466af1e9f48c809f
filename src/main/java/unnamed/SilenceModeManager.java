/*
 * Stores and evaluates a daily silence window given as milliseconds since local midnight. Enabled
 * state and range are written as strings ("1"/"0" and "start:end") under user_settings in
 * CloudSettingMemCache. The local getters read them back from there, and the cloud variants read
 * CloudSettingProxy. Range parsing falls back to 22:00–08:00 whenever the stored text is missing
 * or malformed. The in-silence checks handle windows that wrap past midnight. Callers share one
 * object obtained from getInstance.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.performance.CalendarProxy;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingProxy;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 静默模式管理
 */
public class SilenceModeManager {

    public static SilenceModeManager instance;

    /**
     * 默认静默模式开始时间。单位毫秒
     */
    public static final long DEFAULT_START_MS = 22 * 3600 * 1000;

    /**
     * 默认静默模式结束时间。单位毫秒
     */
    public static final long DEFAULT_END_MS = 8 * 3600 * 1000;

    public static SilenceModeManager getInstance() {
        // The unlocked first check avoids the lock once the instance exists. The second check
        // inside the lock keeps two threads from both constructing one.
        if (instance == null) {
            synchronized (SilenceModeManager.class) {
                if (instance == null) {
                    instance = new SilenceModeManager();
                }
            }
        }
        return instance;
    }

    public SilenceModeManager() {
    }

    /**
     * Produces the exact form parseBooleanValue accepts as true ("1") or false.
     */
    public final String booleanToString(boolean b) {
        return b ? "1" : "0";
    }

    /**
     * 现在时间,在当前年/月/日的 0:00:00 的毫秒数
     */
    public final long currentTimeOfDayMillis() {
        // 当前时间的毫秒表示
        long now = System.currentTimeMillis();

        // 现在
        Calendar nowCalendar = CalendarProxy.getInstance();
        nowCalendar.setTimeZone(TimeZone.getDefault());
        nowCalendar.setTimeInMillis(now);

        Calendar startCalendar = CalendarProxy.getInstance();
        startCalendar.setTimeZone(TimeZone.getDefault());
        // set为当期天的0:00:00
        startCalendar.set(nowCalendar.get(Calendar.YEAR), nowCalendar.get(Calendar.MONTH),
                nowCalendar.get(Calendar.DATE), 0, 0, 0);

        // Elapsed time since today's local midnight; for example, 13:30 gives 48,600,000 ms.
        return now - startCalendar.getTimeInMillis();
    }

    /**
     * 获取距离静默模式开始和结束的毫秒时长
     *
     * @return 数据封装在 long[] 中, 第一个为距静默模式开始的毫秒数, 第二个为距静默模式结束的毫秒数.
     */
    public long[] getSilenceBoundaries() {
        long[] boundaries = getLocalSilenceRange();

        long now = currentTimeOfDayMillis();
        long[] ret = new long[]{0, 0};
        // parseRangeValue returns two values in every case, so both deltas are computed here.
        if (boundaries.length == 2) {
            // The rule is the same for start and end: a boundary later today is its plain
            // difference, and a boundary already reached is counted to tomorrow's occurrence. When
            // now equals the boundary, the result is a full 24 h, never 0.
            if (now < boundaries[0]) {
                ret[0] = boundaries[0] - now;
            } else {
                // Example: start 22 h and now 23 h give 22 h − 23 h + 24 h = 23 h until the next
                // start.
                ret[0] = (boundaries[0] - now) + 24 * 3600 * 1000;
            }

            if (now < boundaries[1]) {
                ret[1] = boundaries[1] - now;
            } else {
                ret[1] = (boundaries[1] - now) + 24 * 3600 * 1000;
            }
        }
        return ret;
    }

    /**
     * 设置是否开启静默模式
     */
    public void setSilenceEnabled(boolean isSilence) {
        // Written through CloudSettingMemCache, which the local getters read;
        // isCloudSilenceEnabled reads CloudSettingProxy instead, so the two answers can differ.
        CloudSettingMemCache.getInstance().putSetting("user_settings", "silence_mode", booleanToString(isSilence), CloudSetting.EffectScopeType.ALL);
    }

    /**
     * 设置静默模式时间段
     *
     * @param start 静默模式开始时间的毫秒表示
     * @param end   静默模式结束时间的毫秒表示
     */
    public void setSilenceRange(long start, long end) {
        // Stored as "start:end"; the defaults would read 79200000:28800000.
        CloudSettingMemCache.getInstance().putSetting("user_settings", "silence_mode_time_range", formatRange(start, end), CloudSetting.EffectScopeType.ALL);
    }

    public final String formatRange(long s, long e) {
        return StringUtils.concat2(String.valueOf(s), ":", String.valueOf(e));
    }

    public final long[] parseRangeValue(String v) {
        boolean result = false;
        long start = 0, end = 0;
        if (!TextUtils.isEmpty(v)) {
            // split(":") drops trailing empty parts. So "5:" yields one part and "1:2:3" yields
            // three, and both fall back to the defaults.
            String[] values = v.split(":");
            if (values != null && values.length == 2) {
                // A non-numeric part throws NumberFormatException, which is caught; result stays
                // false and the defaults apply. Values are not range-checked, so numbers outside
                // one day pass through.
                try {
                    start = Long.valueOf(values[0]);
                    end = Long.valueOf(values[1]);
                    result = true;
                } catch (Exception e) {
                    //Nothing to do
                }
            }
        }

        if (result) {
            return new long[]{start, end};
        } else {
            return new long[]{DEFAULT_START_MS, DEFAULT_END_MS};
        }
    }

    public final boolean parseBooleanValue(String v) {
        // Only the exact string "1" means enabled; null, empty, "true" and "0" all give false.
        if (!TextUtils.isEmpty(v) && "1".equals(v)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 本地设置的静默模式是否开启
     */
    public boolean isLocalSilenceEnabled() {
        String v = CloudSettingMemCache.getInstance().getValue("user_settings", "silence_mode");
        return parseBooleanValue(v);
    }

    /**
     * 云端记录是否开启静默模式
     */
    public boolean isCloudSilenceEnabled() {
        // A missing cloud record counts as disabled.
        CloudSetting ss = CloudSettingProxy.getInstance().getSetting("user_settings", "silence_mode");
        if (ss != null) {
            String v = ss.getValue();
            return parseBooleanValue(v);
        }
        return false;
    }

    /**
     * 本地记录, 静默模式时间段(距离本日 0:00:00 的毫秒表示)
     */
    public long[] getLocalSilenceRange() {
        String v = CloudSettingMemCache.getInstance().getValue("user_settings", "silence_mode_time_range");
        return parseRangeValue(v);
    }

    /**
     * 云端记录, 静默模式时间段(距离本日 0:00:00 的毫秒表示)
     */
    public long[] getCloudSilenceRange() {
        // Unlike the local getter, this returns null when no cloud record exists. A record with an
        // unparsable value still yields the defaults.
        CloudSetting ss = CloudSettingProxy.getInstance().getSetting("user_settings", "silence_mode_time_range");
        if (ss != null) {
            String v = ss.getValue();
            return parseRangeValue(v);
        }
        return null;
    }

    /**
     * 本地记录当前时间是否是静默模式时间段
     */
    public boolean isInLocalSilence() {
        if (isLocalSilenceEnabled()) {
            long[] ranges = getLocalSilenceRange();
            long now = currentTimeOfDayMillis();

            if (ranges.length == 2) {
                // When start < end, the window lies within one day and its end is exclusive.
                // Otherwise it wraps midnight: 22 h–8 h matches now ≥ 22 h or now < 8 h. Equal
                // start and end take the wrapping branch and match the whole day.
                if (ranges[0] < ranges[1]) {
                    if (now >= ranges[0] && now < ranges[1]) {
                        return true;
                    }
                } else {
                    if (now >= ranges[0] || now < ranges[1]) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 云端记录当前时间是否是静默模式时间段
     */
    public boolean isInCloudSilence() {
        if (isCloudSilenceEnabled()) {
            long[] ranges = getCloudSilenceRange();
            long now = currentTimeOfDayMillis();

            // The null check covers a missing cloud record; the comparisons that follow match
            // isInLocalSilence.
            if (ranges != null && ranges.length == 2) {
                if (ranges[0] < ranges[1]) {
                    if (now >= ranges[0] && now < ranges[1]) {
                        return true;
                    }
                } else {
                    if (now >= ranges[0] || now < ranges[1]) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
