/*
 * Annotation kept at runtime and allowed only on types. It carries two required strings, module
 * and monitorPoint, which can be read by reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ModuleMonitor {
   String module();

   String monitorPoint();
}
