/*
 * Single-method callback that receives a LatestScheduleObject.
 */
package unnamed;

import com.alibaba.android.calendar.base.interfaces.data.object.LatestScheduleObject;

public interface LatestScheduleListener {
    void onLatestSchedule(LatestScheduleObject schedule);
}
