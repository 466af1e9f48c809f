package unnamed;

import android.content.ClipData;

/**
 * test always returns false. A non-null argument that is not ClipData throws ClassCastException
 * instead.
 */
public final class ClipDataPredicate implements ObjectPredicate2 {
	public ClipDataPredicate() { }

	@Override
	public final boolean test(Object data) {
		// the cast still rejects arguments that are not ClipData
		final ClipData clip = (ClipData) data;
		return false;
	}

	public ClipDataPredicate(int i) { }
}
