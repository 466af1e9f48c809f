/*
 * Annotation carrying an expression string and the imports it needs. Its empty target list means
 * it can only appear as a value inside other annotations, and it is kept in class files but not at
 * run time.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;

@kotlin.annotation.Target(
        allowedTargets = {}
)
@Documented
@Retention(
        RetentionPolicy.CLASS
)
@Target({})
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@ClassOnlyAnnotation
public @interface ExpressionSpec {
    String expression();

    String[] imports();
}
