/*
 * Returns a new, empty HashSet in a synchronized wrapper; iterating it still requires manually
 * locking on the returned set.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class SynchronizedSetFactory {
	public static Set create() {
		return Collections.synchronizedSet(new HashSet<>());
	}
}
