/*
 * Captures the type argument T of a subclass through TypeCaptureBase.capture and keeps it only if
 * it is a type variable. Equality and hashing use just that TypeVariable, so two captures of the
 * same variable are equal.
 */
package unnamed;

import com.google.common.base.Preconditions;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import javax.annotation.CheckForNull;

@NonNullTypeDefaults
public abstract class TypeVariableCapture<T> extends TypeCaptureBase<T> {
   public final TypeVariable<?> typeVariable;

   public TypeVariableCapture() {
      super(0);
      Type type = this.capture();
      // Guava's checkArgument throws IllegalArgumentException when T was bound to a concrete type,
      // such as String, instead of a type variable.
      Preconditions.checkArgument(type instanceof TypeVariable, "%s should be a type variable.", type);
      this.typeVariable = (TypeVariable)type;
   }

   public final boolean equals(@CheckForNull Object o) {
      if (o instanceof TypeVariableCapture) {
         TypeVariableCapture<?> that = (TypeVariableCapture)o;
         return this.typeVariable.equals(that.typeVariable);
      } else {
         return false;
      }
   }

   public final int hashCode() {
      return this.typeVariable.hashCode();
   }

   public String toString() {
      return this.typeVariable.toString();
   }
}
