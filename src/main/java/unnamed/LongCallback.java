/*
 * Callback with a single method that takes one long timestamp.
 */
package unnamed;

public interface LongCallback {

  public void accept(long timestamp);
}
