/*
 * Declares a single method that yields a HolmesLogger from a builder.
 */
package unnamed;

public interface Builder {
    HolmesLogger build();
}
