/*
 * Contract for anything that can supply an identifier string.
 */
package unnamed;

public interface IdentifierProvider {
	public String getIdentifier();
}
