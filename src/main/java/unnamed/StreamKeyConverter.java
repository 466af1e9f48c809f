/*
 * Converts a list of media StreamKey entries into a value of type T.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.common.StreamKey;

import java.util.List;

@Keep
public interface StreamKeyConverter<T> {

  T convert(List<StreamKey> keys);

}
