/*
 * Decides whether a guide should be shown for a page and scene, and caps how many times it is
 * shown. findGuideItem takes the strategy list from OnionOrange and stops at the first item that
 * matches page and scene and whose time window contains now. consumeGuideCount then compares the
 * stored show count with maxShowCount and saves the increased count to shared preferences under
 * GUIDE_COUNT_STORE_KEY. loadGuideItems drops stored records whose end time has passed each time
 * it loads, but that pruning is saved only when a count is consumed. A null result means no guide
 * should be shown.
 */
package com.taobao.taopai.business.unipublish.guide;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.taopai.business.unipublish.util.OnionOrange;
import com.taobao.taopai.business.unipublish.util.OnionSharedPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Deprecated
public class OnionGuideHelper {

    public static final String GUIDE_COUNT_STORE_KEY = "guide_count_store";
    public Context context;

    public OnionGuideHelper(Context context) {
        this.context = context;
    }

    public final boolean consumeGuideCount(RecordGuideItem item) {
        List<RecordGuideItem> items = loadGuideItems();

        RecordGuideItem target = null;
        for (RecordGuideItem it : items) {
            // Compares page, scene and itemKey, and the last stored match wins. If nothing
            // matches, the config item is cloned so that it stays unchanged, and counting starts
            // from its own shownCount.
            if (it.isSameAs(item)) {
                target = it;
            }
        }
        if (target == null) {
            target = item.clone();
            items.add(target);
        }

        // For example, with maxShowCount 3 and shownCount 2, the count goes to 3, is saved and
        // true is returned. The next call returns false and saves nothing.
        if (target.shownCount >= target.maxShowCount) {
            return false;
        } else {
            target.shownCount++;
            OnionSharedPreference.putList(context, GUIDE_COUNT_STORE_KEY, items);
            return true;
        }
    }

    /**
     * Parses in the device's default time zone. A null or badly formed time returns 0, so an
     * unparsable start time always counts as passed and an unparsable end time as expired.
     */
    public final long parseTime(String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            return format.parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public RecordGuideItem findGuideItem(String page, String scene) {
        List<RecordGuideItem> items = OnionOrange.getGuideStrategy();
        if (items == null || items.isEmpty()) {
            return null;
        }
        for (RecordGuideItem it : items) {
            if (!TextUtils.equals(it.scene, scene) || !TextUtils.equals(it.page, page)) {
                continue;
            }
            long startTime = parseTime(it.startTime);
            long endTime = parseTime(it.endTime);
            long currentTime = System.currentTimeMillis();
            // Both bounds are inclusive. The first matching item inside its window decides the
            // outcome, and if its cap is reached, later items are not tried.
            if (currentTime >= startTime && currentTime <= endTime) {
                if (consumeGuideCount(it)) {
                    return it;
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * 加载已保存的记录并清除过期的数据
     */
    public final List<RecordGuideItem> loadGuideItems() {
        List<RecordGuideItem> items = OnionSharedPreference.getList(context, GUIDE_COUNT_STORE_KEY, RecordGuideItem.class);
        if (items == null) {
            return new ArrayList<>();
        }
        //清除过期的数据
        for (int i = items.size() - 1; i >= 0; i--) {
            RecordGuideItem it = items.get(i);
            long endTime = parseTime(it.endTime);
            long currentTime = System.currentTimeMillis();
            if (currentTime > endTime) {
                items.remove(i);
            }
        }
        return items;
    }
}
