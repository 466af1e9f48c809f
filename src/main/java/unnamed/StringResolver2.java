/*
 * Contract that maps a resource id string to a string.
 */
package unnamed;

public interface StringResolver2 {

    String resolve(String resourceId);
}
