/*
 * Hashes text as (hashCode + k) * multiplier in wrapping int arithmetic.
 */
package unnamed;

public final class HashUtils2 {

	public static int computeHash(CharSequence text, int k, int multiplier) {
		int hash = text.hashCode() + k;
		hash *= multiplier;
		return hash;
	}
}
