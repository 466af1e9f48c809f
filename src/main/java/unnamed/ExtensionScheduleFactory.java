/*
 * Builds the IpScheduler for an Extension, returning an AladdinIpScheduler when the flag is true
 * and a RouterManager otherwise.
 */
package unnamed;

import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.schedule.IpScheduler;
import com.selrovel.protocol.schedule.AladdinIpScheduler;
import com.selrovel.protocol.schedule.RouterManager;

public class ExtensionScheduleFactory {
  public static final boolean USE_FIRST_SCHEDULER = false;

  public static IpScheduler createDefaultScheduler(Extension extension) {
    // With USE_FIRST_SCHEDULER false, the default path yields a RouterManager.
    return createScheduler(extension, USE_FIRST_SCHEDULER);
  }

  public static IpScheduler createScheduler(Extension extension, boolean useFirstScheduler) {
    if (useFirstScheduler) {
      return new AladdinIpScheduler(extension);
    } else {
      return new RouterManager(extension);
    }
  }

}
