/*
 * Contract for objects that expose a numeric id and a name.
 */
package unnamed;

public interface Identified {

    long getId();

    String getName();
}
