package unnamed;

import org.jetbrains.annotations.Nullable;

/**
 * Predicate over any object. The argument may be null.
 */
public interface ObjectFilter {

	/**
	 * Whether the object is accepted.
	 */
	boolean accepts( @Nullable Object o );

}
