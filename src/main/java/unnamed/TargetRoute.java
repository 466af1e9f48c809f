package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The step of the editor's page route that an {@link Interceptor} handles: from one endpoint name
 * to another, "?" for any. InterceptorEngine reads it at run time to register the interceptor.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TargetRoute {
    String from();

    String to();
}
