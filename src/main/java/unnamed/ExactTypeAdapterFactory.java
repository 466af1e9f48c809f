/*
 * Gson factory that returns its single adapter only when the requested raw type is exactly the
 * stored class, and null for every other type.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/** Returns the adapter only for values whose raw type is exactly one given type. */
public final class ExactTypeAdapterFactory implements TypeAdapterFactory {
  public final Class type;
  public final TypeAdapter adapter;

  public ExactTypeAdapterFactory(Class type, TypeAdapter adapter) {
    this.type = type;
    this.adapter = adapter;
  }

  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
    // Uses identity comparison, so subclasses and interfaces do not match.
    return typeToken.getRawType() == type ? adapter : null;
  }

  @Override public String toString() {
    return "Factory[type=" + type.getName()
        + ",adapter=" + adapter
        + "]";
  }
}
