package unnamed;

import owt.base.statistics.events.AbstractSetupChannelEvent;

/**
 * A media channel is being set up: its subscription (the tracker's module), room, channel id and
 * stream options. The channel's tracker is built from it and tracks it first.
 */
public class ChannelSetupEvent extends AbstractSetupChannelEvent {
    public final String subscriptionId;
    public final String roomId;
    public final String channelId;
    public final String owtOption;

    public ChannelSetupEvent(String subscriptionId, String roomId, String channelId, String owtOption) {
        super(new EventInfo("setup_channel", 0, buildAttrs("subscription_id", subscriptionId, "channel_id", channelId,
                "option", owtOption)));
        this.subscriptionId = subscriptionId;
        this.roomId = roomId;
        this.channelId = channelId;
        this.owtOption = owtOption;
    }
}
