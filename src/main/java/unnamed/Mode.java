/*
 * Integer mode values 2 through 5, given both as annotation constants and through the ModeValues
 * holder exposed as VALUES. CLASS retention with Kotlin BINARY keeps the annotation in class
 * files, but it is not readable through reflection at runtime. otherwise defaults to 2, which
 * equals MODE_TWO.
 */
package unnamed;

import android.annotation.NonNull;
import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

@Documented
@Retention(RetentionPolicy.CLASS)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@AnnotationMarker
public @interface Mode {
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR = 4;
    public static final int MODE_FIVE = 5;
    @NonNull
    public static final ModeValues VALUES = ModeValues.INSTANCE;

    int otherwise() default 2;
    
    public static final class ModeValues {
        public static final int TWO = 2;
        public static final int THREE = 3;
        public static final int FOUR = 4;
        public static final int FIVE = 5;
        /**
         * Built through the int constructor, whose argument is ignored.
         */
        public static final ModeValues INSTANCE = new ModeValues(0);

        public ModeValues() {}

        public ModeValues(int i) {}
    }
}
