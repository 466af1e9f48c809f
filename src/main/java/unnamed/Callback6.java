/*
 * Callback interface whose single onEvent method takes no arguments.
 */
package unnamed;

public interface Callback6 {
  void onEvent();
}
