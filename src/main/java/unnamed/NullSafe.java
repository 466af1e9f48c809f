/*
 * Marker interface whose annotations make parameters and methods non-null by default.
 */
package unnamed;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@MethodsAreNonnullByDefault
public interface NullSafe {

}
