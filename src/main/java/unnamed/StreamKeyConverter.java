package unnamed;

import androidx.media3.common.StreamKey;

import java.util.List;

/**
 * Builds a T from a list of StreamKey values.
 */
@Keep3
public interface StreamKeyConverter<T> {

  T convert(List<StreamKey> keys);

}
