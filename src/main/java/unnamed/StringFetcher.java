/*
 * Supplies a string through the given callback instead of a return value.
 */
package unnamed;

public interface StringFetcher {
    void fetch(final ResultCallback15<String> callback);
}
