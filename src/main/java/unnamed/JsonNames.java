/*
 * Runtime-retained kotlinx.serialization property annotation that carries a list of JSON names for
 * one property. Being SerialInfo, it is visible through serial descriptors. JsonNamesImpl is a
 * concrete annotation instance that stores the array and reports JsonNames as its type.
 */
package unnamed;

import android.annotation.NonNull;
import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.DeprecationLevel;
import kotlin.annotation.AnnotationTarget;

import kotlin.jvm.JvmName;
import kotlinx.serialization.ExperimentalSerializationApi;
import kotlinx.serialization.SerialInfo;

@kotlin.annotation.Target(allowedTargets = AnnotationTarget.PROPERTY)
@ExperimentalSerializationApi
@SerialInfo
@Target({})
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonNames {
    String[] names();

    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "This synthesized declaration should not be used directly", replaceWith = @kotlin.ReplaceWith(expression = "", imports = {}))
    public static final class JsonNamesImpl implements JsonNames {
        public String[] namesValue;

        @Override
        @JvmName(name = "names")
        public final String[] names() {
            return this.namesValue;
        }

        public JsonNamesImpl(@NonNull String[] names) {
            // getClass() acts as a null check, throwing NullPointerException before a null array
            // can be stored.
            names.getClass();
            this.namesValue = names;
        }

        // Leaves namesValue null, so names() returns null for an instance built this way.
        public JsonNamesImpl() {}

        @Override
        public Class<? extends Annotation> annotationType() {
            return JsonNames.class;
        }
    }
}
