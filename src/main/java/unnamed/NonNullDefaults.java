/*
 * Interface with no members whose only content is the ParametersAreNonnullByDefault annotation.
 */
package unnamed;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface NonNullDefaults {
}
