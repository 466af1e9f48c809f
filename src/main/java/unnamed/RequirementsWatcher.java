/*
 * Contract for cancelling, filtering and checking media3 scheduler Requirements for a package and
 * action; @Keep retains it through code shrinking.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.exoplayer.scheduler.Requirements;

@Keep
public interface RequirementsWatcher {
    boolean cancel();
    Requirements filterRequirements(Requirements requirements);
    boolean isRequirementMet(Requirements requirements, String packageName, String action);
}
