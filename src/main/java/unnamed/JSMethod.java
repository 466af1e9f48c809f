package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that page scripts may call through the bridge; uiThread says whether it runs on the main thread. Read at run time by the bridge.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface JSMethod {
    boolean uiThread() default true;
}
