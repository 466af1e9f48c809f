/*
 * Exposes one shared list of seven weekday string resource IDs, ordered Sunday first, so index 0
 * is Sunday and index 6 Saturday; for example, index 3 gives the Wednesday string.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class WeekdayResourceIds {
    @NonNull
    public static final List<Integer> WEEKDAY_RESOURCE_IDS = CollectionsKt.listOf(new Integer[]{
            R.string.schedules_weekday_sunday,
            R.string.schedules_weekday_monday,
            R.string.schedules_weekday_tuesday,
            R.string.schedules_weekday_wednesday,
            R.string.schedules_weekday_thursday,
            R.string.schedules_weekday_friday,
            R.string.schedules_weekday_saturday});

    /**
     * Returns the same static list instance on every call.
     */
    @NonNull
    public static final List<Integer> getWeekdayResourceIds() {
        return WEEKDAY_RESOURCE_IDS;
    }
}
