/*
 * Contract for filtering a string array according to an int type.
 */
package unnamed;

public interface StringArrayProcessor {
  String[] filter(String[] strArray, int type) ;
}
