/*
 * Deprecated interface extending e, restricted to library-group use, that adds no members.
 */
package unnamed;

import androidx.annotation.RestrictTo;
import androidx.lifecycle.e;

@Deprecated
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface RestrictedLifecycleOwner extends e {
}
