package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import kotlin.jvm.functions.Function3;

public interface TriProperty<D, E, V> extends TriAccessible<D, E, V>, Property3<V> {
  @NonNull
  TriSetter<D, E, V> getSetter();

  void set(D d, E e, V v);

  /**
   * The setter also serves as a Function32 over D, E, V returning Unit.
   */
  interface TriSetter<D, E, V> extends Property3.Setter<V>, Function3<D, E, V, Unit> {
  }
}
