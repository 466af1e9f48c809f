/*
 * Runtime-retained annotation for methods and types whose value names a scheduler. The constants
 * give ready-made names for value, which has no default and so must always be given.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface SchedulerName {

    String TRAMPOLINE = "io.reactivex:trampoline";
    String NEW_THREAD = "io.reactivex:new-thread";
    String COMPUTATION = "io.reactivex:computation";
    String IO = "io.reactivex:io";
    String NONE = "none";
    String CUSTOM = "custom";

    String value();
}
