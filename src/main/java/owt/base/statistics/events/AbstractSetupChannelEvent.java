package owt.base.statistics.events;

/**
 * A media channel's setup: the event a client tracker builds the channel's own tracker from (see
 * ChannelEventTrackerFactory).
 */
public abstract class AbstractSetupChannelEvent extends BaseTrackingEvent {

  public AbstractSetupChannelEvent(EventInfo eventInfo) {
    super(eventInfo);
  }
}
