package unnamed;

import java.util.Comparator;

public final class ClipComparator implements Comparator {
	public ClipComparator() {
	}

	/**
	 * Defers to Clip.ordering. Non-Clip arguments throw ClassCastException.
	 */
	@Override
	public final int compare(Object obj, Object obj2) {
		Clip clip1 = (Clip) obj;
		Clip clip2 = (Clip) obj2;
		return Clip.ordering.compare(clip1, clip2);
	}

	public ClipComparator(int i) {
	}
}
