package owt.base.statistics.events;

/**
 * An event carrying a channel's setup result: the server session the channel got. A channel
 * tracker takes its session id from it.
 */
public interface SetupChannelResultInfoProvider {
  String getSessionId();
}
