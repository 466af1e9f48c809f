/*
 * Runtime-visible annotation for types that names a TwoStringMapper class, which can be read back
 * through reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ModelBinding {
    Class<? extends TwoStringMapper> value();
}
