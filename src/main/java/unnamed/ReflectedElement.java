/*
 * Base for reflection elements that wrap a Java object and compare by name plus that object. The
 * declaration is computed by a lambda handed, with LazyThreadSafetyMode.PUBLICATION, to the holder
 * stored in lazyDeclaration, and getDeclaration reads it from that holder. toString delegates to
 * the default TypeParameterFormatter.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.lang.reflect.GenericDeclaration;

import kotlin.LazyThreadSafetyMode;

public abstract class ReflectedElement implements TypeParameterInfo {
  @NonNull
  public final Object javaObject;

  @NonNull
  public final LazyValue lazyDeclaration;

  public ReflectedElement(@NonNull Object javaObject) {
    this.javaObject = javaObject;
    this.lazyDeclaration = kotlin.g.c(LazyThreadSafetyMode.PUBLICATION, () -> computeJavaDeclaration(this));
  }

  public static GenericDeclaration computeJavaDeclaration(ReflectedElement element) {
    // Any object that is not a JavaDeclarationHolder yields null, so getDeclaration may return
    // null.
    JavaDeclarationHolder target = element.javaObject instanceof JavaDeclarationHolder ? (JavaDeclarationHolder) element.javaObject : null;
    return target != null ? target.getDeclaration() : null;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    // Null names compare through EqualityUtil rather than equals; a subclass of any kind matches
    // when name and javaObject agree.
    return (other instanceof ReflectedElement)
            && EqualityUtil.areEqual(getName(), ((ReflectedElement) other).getName())
            && EqualityUtil.areEqual(this.javaObject, ((ReflectedElement) other).javaObject);
  }

  @NonNull
  public final Object getJavaObject() {
    return this.javaObject;
  }

  @Nullable
  public final GenericDeclaration getDeclaration() {
    return (GenericDeclaration) this.lazyDeclaration.getValue();
  }

  @Override
  public int hashCode() {
    // Uses the same two parts as equals, so equal elements hash alike; an object hash of 7 and a
    // name hash of 3 give 7 * 31 + 3 = 220.
    return this.javaObject.hashCode() * 31 + getName().hashCode();
  }

  @Override
  @NonNull
  public String toString() {
    return TypeParameterFormatter.DEFAULT.render(this);
  }
}
