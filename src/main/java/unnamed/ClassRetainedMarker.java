/*
 * Marker annotation with no members that appears in generated Javadoc for the elements it tags.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)  // CLASS 保留策略，类文件保留，运行时不可见
public @interface ClassRetainedMarker {
}
