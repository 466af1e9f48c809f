/*
 * Empty interface carrying the ParametersAreNonnullByDefault and DefaultsMarker annotations.
 */
package unnamed;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@DefaultsMarker
public interface NonNullDefaults2 {
}
