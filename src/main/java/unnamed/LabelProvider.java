package unnamed;

import android.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Provides a label for the associated entity.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface LabelProvider {

    /**
     * May return null, so callers must handle a missing label.
     */
    @Nullable
    CharSequence getLabel();
}
