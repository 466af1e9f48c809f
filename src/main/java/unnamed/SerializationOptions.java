/*
 * Field annotation, readable at runtime, with serialize and deserialize flags that both default to
 * true.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SerializationOptions {
    boolean serialize() default true;
    boolean deserialize() default true;
}
