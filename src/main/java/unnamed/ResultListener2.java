/*
 * Callback receiving a success flag and its ResultData once a result arrives.
 */
package unnamed;

public interface ResultListener2 {
  void onResult(boolean success, ResultData result);
}
