package owt.base.statistics.events;

/**
 * A media channel (a publication or subscription session) was set up on the server.
 */
public class OnSetupChannelSuccessEvent extends BaseTrackingEvent implements SetupChannelResultInfoProvider {

  public final String sessionId;

  public OnSetupChannelSuccessEvent(String sessionId) {
    super(new EventInfo("on_setup_channel_success", 0, buildAttrs("session_id", sessionId)));
    this.sessionId = sessionId;
  }

  @Override
  public String getSessionId() {
    return sessionId;
  }
}
