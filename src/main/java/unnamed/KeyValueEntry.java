/*
 * Read-only pair of string key and string value.
 */
package unnamed;

public interface KeyValueEntry {
   String getKey();

   String getValue();
}
