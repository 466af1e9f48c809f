/*
 * Holds a list of subscription entries with a timestamp and an enabled flag; getStreams returns
 * the live list, so callers share and can change the same instance.
 */
package owt.conference.batch;

import java.util.ArrayList;
import java.util.List;

import unnamed.SubscriptionInfo;

public class StreamSubscription {
  public final List<SubscriptionInfo> streams = new ArrayList<SubscriptionInfo>();
  /**
   * Starts at 0 and changes only through setTimestamp or direct writes; nothing here ties it to
   * the list's contents.
   */
  public long timestamp = 0;
  public boolean enabled = false;
  public void addStream(SubscriptionInfo subscriptionInfo) {
    streams.add(subscriptionInfo);
  }
  public void clearStreams() {
    streams.clear();
  }
  public long getTimestamp() {return timestamp;}
  public List<SubscriptionInfo> getStreams() {return streams;}
  public boolean isEnabled() {return enabled;}
  public void setEnabled(boolean e) {enabled = e;}
  public void setTimestamp(long t) {timestamp = t;}
}
