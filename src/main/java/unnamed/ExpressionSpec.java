package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;

@KotlinTarget(
        allowedTargets = {}
)
@Documented
@Retention(
        RetentionPolicy.CLASS
)
@Target({})
@KotlinRetention(AnnotationRetention.BINARY)
@ClassOnlyAnnotation
public @interface ExpressionSpec {
    String expression();

    String[] imports();
}
