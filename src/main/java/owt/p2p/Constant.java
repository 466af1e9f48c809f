/*
 * Defines INVALID_VALUE as -1, a shared int constant for the package.
 */
package owt.p2p;

public class Constant {
  public static final int INVALID_VALUE = -1;
}
