/*
 * Statistic event of type "capture_filter" carrying a filter name and its average cost in
 * milliseconds.
 */
package owt.conference.videoeffect;

import owt.base.statistics.StatisticEvent;

public class FilterStatisticEvent extends StatisticEvent {
    public static final String EVENT_TYPE = "capture_filter";

    public String filterName;
    public long averageCost;

    public FilterStatisticEvent() {
        super(EVENT_TYPE);
    }
}
