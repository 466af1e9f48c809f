/*
 * Starts a StringBuilder as s, then i, then s2: concat("a", 7, "b") holds a7b.
 */
package unnamed;

public final class ConcatHelper {
	public static StringBuilder concat(final String s, final int i, final String s2) {
		return new StringBuilder(s).append(i).append(s2);
	}
}
