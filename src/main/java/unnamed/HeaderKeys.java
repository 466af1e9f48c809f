/*
 * Groups three string key constants with Marker2, a member-less annotation kept only in source.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface HeaderKeys {
    public static final String HEADER_KEY = "HEADER";
    public static final String QUERY_KEY = "QUERY";
    public static final String ABTEST_KEY = "ABTEST";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Marker2 {
    }
}
