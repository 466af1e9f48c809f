/*
 * Casts its argument to int[]. Other types throw ClassCastException, and null passes through.
 */
package unnamed;

public final class IntArrayCaster implements UnaryFunction {
  public static final UnaryFunction INSTANCE = new IntArrayCaster(0);

  public IntArrayCaster() {
  }

  @Override
  public Object apply(Object object) {
    return (int[])object;
  }

  public IntArrayCaster(int i) {
  }
}
