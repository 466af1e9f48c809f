package owt.base.statistics;

import unnamed.ValueOptional;

/**
 * Resolves trackers by channel id; the result is empty when no tracker is registered for that id.
 */
public interface ChannelEventTrackerContainer{
    /**
     * Get the channel event tracker by channel id
     * @param channelId channel id
     * @return Optional monad for result
     */
    public ValueOptional<ChannelEventTracker> getChannelEventTracker(String channelId);

}
