/*
 * Supplies the non-null set of ReportTarget entries that an implementer reports to.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.Set;

public interface ReportTargets {
    @NonNull
    Set<ReportTarget> getTargets();
}
