/*
 * Mapper turning each ChannelEventTracker input into its log item; other input types fail the
 * cast.
 */
package unnamed;

import owt.base.statistics.ChannelEventTracker;

public final class LogItemMapper implements ValueMapper {
    public LogItemMapper() {}

    @Override
    public final Object apply(Object obj) {
        return ((ChannelEventTracker) obj).generateLogItem();
    }

    public LogItemMapper(int i) {}
}
