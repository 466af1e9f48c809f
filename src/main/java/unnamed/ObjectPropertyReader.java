/*
 * Looks up a nullable object property by a @ConfigValues id, returning it as whatever T the caller
 * expects.
 */
package unnamed;

import android.annotation.Nullable;

public interface ObjectPropertyReader {
    @Nullable
    <T> T getObjectProperty(@ConfigValues int propertyId);
}
