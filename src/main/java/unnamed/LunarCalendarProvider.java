/*
 * Singleton that supplies the solar and lunar festival, birthday, solar term and lunar day names
 * for a calendar date and caches them per account. getLunarInfo computes an entry on a cache miss
 * by calling the festival, solar-term and lunar conversion utilities, then stores it.
 * updateLunarInfo asks a FestivalCalendarLoader to fill the same cache for a whole month. Both
 * methods first compare the stored account id with the current one and replace the cache and
 * loader when they differ, so entries never carry over between accounts.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.models.calendar.LunarFestivalInfoCache;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.calendar.FestivalUtil;
import com.alibaba.android.dingtalkbase.utils.calendar.LunarCalendarUtil;
import com.alibaba.android.dingtalkbase.utils.calendar.SolarTermUtil;

public class LunarCalendarProvider {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public volatile static LunarCalendarProvider instance = null;
    public LunarFestivalInfoCache festivalInfoCache;
    public FestivalCalendarLoader lunarInfoUpdater;
    public String cachedAccountId;

    public LunarCalendarProvider() {
    }

    /**
     * The outer null check avoids locking once the instance exists; the inner check keeps two
     * racing threads from creating two instances.
     */
    public static LunarCalendarProvider getInstance() {
        if (null == instance) {
            synchronized (LunarCalendarProvider.class) {
                if (null == instance) {
                    instance = new LunarCalendarProvider(0);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for a null date; otherwise returns a cached or newly built entry, never null.
     */
    public LunarCalendarInfo getLunarInfo(CalendarDate calendarDate) {
        if (null == calendarDate) {
            return null;
        }

        /* 换账号后重置缓存 */
        if (null == festivalInfoCache || !TextUtils.equals(cachedAccountId, AndTools.getCurrentAccountId())) {
            // Replacing the cache also drops the loader, because the loader holds a reference to
            // the old cache.
            cachedAccountId = AndTools.getCurrentAccountId();
            festivalInfoCache = new LunarFestivalInfoCache();
            lunarInfoUpdater = null;
        }

        /* 从缓存中获取农历信息 */
        LunarCalendarInfo lunarInfo = festivalInfoCache.getValue(calendarDate);

        // A cache hit returns the stored object itself, so callers share the instance.
        if (null != lunarInfo) {
            /* 缓存命中 */
            return lunarInfo;
        } else {
            /* 阳历 */
            String solarFOLC = FestivalUtil.getSolarFestival(
                    calendarDate.getMonth(), calendarDate.getDay());

            String solarBirth = FestivalUtil.getSolarBirth(
                    calendarDate.getMonth(), calendarDate.getDay());

            String otherFOLC = FestivalUtil.getOtherFestival(
                    calendarDate.getMonth(), calendarDate.getDay());

            String weekFOLC = FestivalUtil.getWeekFestival(
                    calendarDate.getMonth(), calendarDate.getDay());

            String solarTermInfo = SolarTermUtil.getSolarTermName(
                    calendarDate.getYear(),
                    calendarDate.getMonth(),
                    calendarDate.getDay());

            /* 阴历 */
            long[] lunarInfos = LunarCalendarUtil.solarToLunar(
                    calendarDate.getYear(),
                    calendarDate.getMonth(),
                    calendarDate.getDay());

            // Entries 1 and 2 of the converted lunar date give the day name; entries 0 to 2 give
            // the lunar festival lookup.
            String lunarDayInfo = LunarCalendarUtil.getLunarDayName(
                    (int) lunarInfos[1],
                    (int) lunarInfos[2]);

            String lunarFOLC = FestivalUtil.getLunarFestival(
                    (int) lunarInfos[0],
                    (int) lunarInfos[1],
                    (int) lunarInfos[2]);

            // Argument order matters here: four solar-calendar strings, then the solar term, lunar
            // day name and lunar festival.
            lunarInfo = new LunarCalendarInfo(solarFOLC, solarBirth, otherFOLC, weekFOLC,
                    solarTermInfo, lunarDayInfo, lunarFOLC);
            /* 放入缓存 */
            festivalInfoCache.putValue(calendarDate, lunarInfo);
            return lunarInfo;
        }
    }

    /**
     * 更新农历数据缓存
     *
     * @param calendarDate 待更新数据的日期
     */
    public void updateLunarInfo(CalendarDate calendarDate) {

        // A null date does nothing, not even the account check.
        if (null == calendarDate) {
            return;
        }

        /* 换账号后重置缓存 */
        if (null == festivalInfoCache || !TextUtils.equals(cachedAccountId, AndTools.getCurrentAccountId())) {
            // Same reset as in getLunarInfo, so whichever method runs first after an account
            // change clears the old data.
            cachedAccountId = AndTools.getCurrentAccountId();
            festivalInfoCache = new LunarFestivalInfoCache();
            lunarInfoUpdater = null;
        }

        // The loader is created only while none exists and is then kept for later calls until the
        // cache is replaced. Loading is requested for the whole month of the given date.
        if (lunarInfoUpdater == null) {
            lunarInfoUpdater = new FestivalCalendarLoader(festivalInfoCache);
        }

        /* 加载当前月份的数据 */
        lunarInfoUpdater.scheduleLoad(
                calendarDate.getYear(),
                calendarDate.getMonth());

    }

    /**
     * Used by getInstance; it leaves all fields null so that the first lookup creates the cache.
     */
    public LunarCalendarProvider(int i) {
    }

}
