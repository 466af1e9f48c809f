package unnamed;

/**
 * Predicate over any object. The argument may be null.
 */
public interface ObjectFilter {

	/**
	 * Whether the object is accepted.
	 */
	boolean accepts( @Nullable1 Object o );

}
