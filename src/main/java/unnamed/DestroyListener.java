/*
 * Declares one callback, onDestroy, for implementers to act on destruction.
 */
package unnamed;

public interface DestroyListener {
  void onDestroy();
}
