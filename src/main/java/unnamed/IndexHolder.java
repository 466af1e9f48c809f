/*
 * A Controllable whose status is the index fixed at construction; release does nothing.
 */
package unnamed;

public final class IndexHolder implements Controllable {
  public final int index;

  public IndexHolder(int index) {
    this.index = index;
  }

  @Override
  public int getStatus() {
    return this.index;
  }

  @Override
  public void release() {
  }
}
