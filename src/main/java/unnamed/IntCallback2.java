package unnamed;

/**
 * Integer callback interface.
 *
 */
public interface IntCallback2 {
  /**
   * Callback with the specified argument.
   *
   * @param arg The integer argument.
   */
  void accept(int arg);
}
