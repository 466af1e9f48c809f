/*
 * Minimal string-to-string store contract with get and put.
 */
package unnamed;

public interface KeyValueStore4 {

	public String get(String key);

	public void put(String key, String value);

}
