/*
 * Maps a long value; by default it returns the input unchanged.
 */
package unnamed;

import androidx.annotation.Keep;

@Keep
public interface LongIdentityMapper {
    default long mapValue(long value) {
        return value;
    }
}
