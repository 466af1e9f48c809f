/*
 * Contract for a StateListener that attaches to and detaches from a model of type C and holds an
 * int state. Interface fields are implicitly static final. The STATE_ values are 0, 1, 2, 3 and 5,
 * skipping 4, and OPTION_ONE equals STATE_ONE.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface StateHolder<C extends StateModel> extends StateListener {

  @Retention(RetentionPolicy.SOURCE)
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  @interface RestrictedMarkerA {}

  public int STATE_ZERO = 0;

  public int STATE_ONE = 1;

  public int STATE_TWO = 2;

  public int STATE_THREE = 3;

  public int STATE_FIVE = 5;

  public int OPTION_ONE = 1;

  @Retention(RetentionPolicy.SOURCE)
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public @interface RestrictedMarkerB {}

  @Retention(RetentionPolicy.SOURCE)
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public @interface RestrictedMarkerC {}

  void attach(C model);

  void detach(C model);

  void setState(int state);

  int getState();
}
