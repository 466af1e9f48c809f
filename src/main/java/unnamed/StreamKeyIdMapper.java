/*
 * Guava Function that casts its argument to StreamKey and returns the result of its g() method.
 */
package unnamed;

import androidx.media3.common.StreamKey;
import com.google.common.base.Function;

public final class StreamKeyIdMapper implements Function {

	public StreamKeyIdMapper() {
	}

	@Override
	public final Object apply(Object object) {
		return ((StreamKey) object).g();
	}

	public StreamKeyIdMapper(int i) {
	}
}
