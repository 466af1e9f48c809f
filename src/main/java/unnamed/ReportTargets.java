package unnamed;

import java.util.Set;

public interface ReportTargets {
    /**
     * Returns the report targets; annotated as never null.
     */
    @NonNull4
    Set<ReportTarget> getTargets();
}
