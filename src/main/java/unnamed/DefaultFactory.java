/*
 * Returns a new ParamSet built with argument 0 on every call.
 */
package unnamed;

public final class DefaultFactory {

  public static ParamSet create() {
    return new ParamSet(0);
  }
}
