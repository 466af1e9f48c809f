/*
 * Gson factory that returns one shared adapter when the requested raw type is exactly one of two
 * classes. For every other type it returns null, so Gson falls through to its other factories.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Returns the adapter for values whose raw type is either of two types.
 */
public final class OrderedPairAdapterFactory implements TypeAdapterFactory {
  public final Class firstType;
  public final Class secondType;
  public final TypeAdapter adapter;

  public OrderedPairAdapterFactory(Class firstType, Class secondType, TypeAdapter adapter) {
    this.firstType = firstType;
    this.secondType = secondType;
    this.adapter = adapter;
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
    Class<? super T> requestedType = typeToken.getRawType();
    // Uses identity comparison, so subclasses of either class and generic type arguments do not
    // affect the match.
    return (requestedType == firstType || requestedType == secondType) ? adapter : null;
  }

  @Override public String toString() {
    // The label lists the first type and then the second.
    return "Factory[type=" + firstType.getName()
        + "+" + secondType.getName()
        + ",adapter=" + adapter
        + "]";
  }
}
