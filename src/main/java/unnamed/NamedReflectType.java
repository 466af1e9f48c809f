/*
 * Reflection Type whose implementers must supply a non-null getTypeName themselves.
 */
package unnamed;

import android.annotation.NonNull;
import java.lang.reflect.Type;

import kotlin.d;

@d
public interface NamedReflectType extends Type {
    @Override
    @NonNull
    String getTypeName();
}
