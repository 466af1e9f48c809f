package owt.base.statistics;

import owt.base.statistics.events.AbstractSetupChannelEvent;

import java.util.function.Consumer;

/**
 * Builds trackers whose stop callback receives the stopped tracker so its owner can flush and
 * unregister it.
 */
public interface ChannelEventTrackerFactory {
    /**
     * Build the channel event tracker by channel setup event
     * @param setupEvent Setup channel event
     * @param toStopCallBack channel stop callback
     * @return Built channel event tracker
     */
    ChannelEventTracker buildChannelEventTracker(AbstractSetupChannelEvent setupEvent, Consumer<ChannelEventTracker> toStopCallBack);
}
