/*
 * Marker annotation for methods that is kept in class files but not at runtime. The Error Prone
 * IncompatibleModifiers check rejects it on any method declared public, private, static or final.
 */
package unnamed;

import com.google.errorprone.annotations.IncompatibleModifiers;
import com.google.errorprone.annotations.Modifier;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
@IncompatibleModifiers(
    modifier = {
        Modifier.PUBLIC,
        Modifier.PRIVATE,
        Modifier.STATIC,
        Modifier.FINAL
    }
)
public @interface MethodModifierRule {}
