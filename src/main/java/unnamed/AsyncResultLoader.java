/*
 * Declares a load from a string that returns a boolean and may throw IOException, plus a getter
 * for the typed result.
 */
package unnamed;

import java.io.IOException;

@NonNullByDefault5
@InternalMarker
@ClassMarkerC
public interface AsyncResultLoader<T> {
    @BuilderMethod
    boolean load(String string) throws IOException;

    @TypeParameterNullness
    T getResult();
}
