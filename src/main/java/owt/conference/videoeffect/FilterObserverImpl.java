/*
 * Times filter work between onStart and onStop and, on release, logs the totals and reports the
 * average through McsStatistic as a FilterStatisticEvent. One instance keeps running totals across
 * every call made on it.
 */
package owt.conference.videoeffect;

import owt.base.log.OwtLog;
import owt.base.statistics.McsStatistic;

public class FilterObserverImpl implements McsTextureFilter.TextureFilterListener {
    public static final String TAG = "FilterObserverImpl";
    public boolean running;
    public long startTime;
    public long totalCost;
    public long callCount;

    @Override
    public void onStart(String filterName) {
        // The running flag pairs the calls: a second onStart before onStop is ignored, and so is
        // an onStop without a start.
        if (running) {
            return;
        }

        running = true;
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onStop(String filterName) {
        if (!running) {
            return;
        }

        running = false;
        callCount++;
        totalCost += (System.currentTimeMillis() - startTime);
    }

    @Override
    public void onRelease(String filterName) {
        // Reports only after at least one completed pair with a nonzero total; the average uses
        // integer division, e.g. 10 ms over 3 calls gives 3.
        if (!running && callCount > 0 && totalCost > 0) {
            OwtLog.i(TAG, String.format("filter(%s) total count %s, total cost, %s, average cost %s",
                    filterName, callCount, totalCost, totalCost / callCount));
            FilterStatisticEvent event = new FilterStatisticEvent();
            event.filterName = filterName;
            event.averageCost = totalCost / callCount;
            McsStatistic.onEvent(event);
        }
    }
}
