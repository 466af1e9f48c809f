/*
 * Abstract map-builder base on top of a_2, and both of its constructors pass zero to the
 * superclass.
 */
package unnamed;

import com.google.common.collect.a_2;

@NonNullDefault
@GwtCompatible
public abstract class BaseMapBuilder<K, V> extends a_2<K, V> {
  public BaseMapBuilder() {
    super(0);
  }

  public BaseMapBuilder(int expectedKeys) {
    super(0);
  }
}
