package unnamed;

import androidx.media3.common.StreamKey;

/**
 * Maps a StreamKey to the result of its g(); any other type fails the cast. The int constructor
 * ignores its argument.
 */
public final class StreamKeyIdMapper implements Converter2 {

	public StreamKeyIdMapper() {
	}

	@Override
	public final Object apply(Object object) {
		return ((StreamKey) object).g();
	}

	public StreamKeyIdMapper(int i) {
	}
}
