/*
 * Gson factory that returns its adapter for the base type and for any subclass or implementing
 * type, and null for everything else.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Adapts values whose runtime type is a subclass of a base type.
 */
public final class HierarchyAdapterFactory implements TypeAdapterFactory {
  public final Class baseType;
  public final TypeAdapter adapter;

  public HierarchyAdapterFactory(Class baseType, TypeAdapter adapter) {
    this.baseType = baseType;
    this.adapter = adapter;
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
    // isAssignableFrom matches the base type itself and anything below it. For example, a base of
    // Number matches Integer but not Object.
    return baseType.isAssignableFrom(typeToken.getRawType())
        ? adapter : null;
  }

  @Override public String toString() {
    return "Factory[typeHierarchy=" + baseType.getName()
        + ",adapter=" + adapter
        + "]";
  }
}
