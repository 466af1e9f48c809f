/*
 * Describes a function reflectively: its name, parameters, return type, type parameters,
 * visibility and modifier flags. The function can be invoked through call, which takes arguments
 * positionally, or through callBy, which takes arguments keyed by KParameter. Visibility is the
 * only nullable descriptor.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.SinceKotlin;
import java.util.List;
import java.util.Map;

import kotlin.reflect.KParameter;
import kotlin.reflect.KVisibility;

public interface FunctionReflection<R> extends Annotated {
    @NonNull
    String getName();

    @NonNull
    List<KParameter> getParameters();

    @NonNull
    ItemSource2 getReturnType();

    @NonNull
    List<TypeParameterInfo> getTypeParameters();

    @Nullable
    KVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();

    R call(@NonNull Object... arguments);

    R callBy(@NonNull Map<KParameter, ? extends Object> arguments);

    /**
     * VersionMarkers holds empty static methods that only carry annotations. Calling any of them
     * has no effect.
     */
    public static final class VersionMarkers {
        @SinceKotlin(
                version = "1.1"
        )
        public static void markSince11a() {
        }

        @SinceKotlin(
                version = "1.1"
        )
        public static void markSince11b() {
        }

        @SinceKotlin(
                version = "1.1"
        )
        public static void markSince11c() {
        }

        @SinceKotlin(
                version = "1.1"
        )
        public static void markSince11d() {
        }

        @SinceKotlin(
                version = "1.1"
        )
        public static void markSince11e() {
        }

        /**
         * Unlike the other markers, this one is annotated with a later version.
         */
        @SinceKotlin(
                version = "1.3"
        )
        public static void markSince13() {
        }

        /**
         * This marker carries InternalApi rather than a SinceKotlin version.
         */
        @InternalApi
        public static void markExperimental() {
        }
    }
}
