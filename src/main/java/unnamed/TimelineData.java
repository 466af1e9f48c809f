/*
 * Groups a timeline's item records, event records, overall time range and label, with a nested
 * record type for each. All fields are final and assigned directly from the constructor arguments.
 * The lists are stored as given, so later changes made to them by the caller stay visible. No
 * ordering between start and end values is checked.
 */
package unnamed;

import java.util.List;

/**
 * 时间线数据类
 */
public class TimelineData 
{
    public final List<ItemRecord> items;
    public final List<EventRecord> events;
    public final TimeRange range;
    public final String label;

    /**
     * 构造时间线数据
     * @param items 时间片段集合
     * @param events 事件集合
     * @param range 时间范围
     * @param label 标签
     */
    public TimelineData(
        List<ItemRecord> items, 
        List<EventRecord> events, 
        TimeRange range,
        String label) 
    {
        this.items = items;
        this.events = events;
        this.range = range;
        this.label = label;
    }

    /**
     * 时间片段数据类
     */
    public static final class ItemRecord
    {
        public final long startTime;
        public final long endTime;
        public final String name;
        public final String value;

        public ItemRecord(long start, long end, String name, String value)
        {
            this.startTime = start;
            this.endTime = end;
            this.name = name;
            this.value = value;
        }
    }
    
    /**
     * 事件数据类
     */
    public static final class EventRecord
    {
        public final long startTime;
        public final long endTime;
        /**
         * Passed in separately rather than derived, so it need not equal endTime minus startTime.
         */
        public final long duration;
        public final String title;
        public final String description;

        public EventRecord(long start, long end, long duration, String title, String description) 
        {
            this.startTime = start;
            this.endTime = end;
            this.duration = duration;
            this.title = title;
            this.description = description;
        }
    }

    /**
     * 时间范围数据类
     */
    public static final class TimeRange 
    {
        public final long start;
        public final long end;

        /**
         * Both bounds are stored unchanged; an end before the start is accepted.
         */
        public TimeRange(long start, long end)
        {
            this.start = start;
            this.end = end;
        }
    }
    
}
