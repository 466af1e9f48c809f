/*
 * Function reflection interface adding queries for the external, infix, inline, operator and
 * suspend flags, with isSuspend redeclared over a parent type's method. VersionMarkers holds empty
 * static methods whose only content is a version annotation.
 */
package unnamed;

import kotlin.SinceKotlin;

public interface FunctionMetadata<R> extends FunctionReflection<R>, TypeMarker2<R> {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();

    // Empty markers that carry the version annotation for each property.
    public static final class VersionMarkers {
        @SinceKotlin(version = "1.1")
        public static void externalMarker() {
        }

        @SinceKotlin(version = "1.1")
        public static void infixMarker() {
        }

        @SinceKotlin(version = "1.1")
        public static void inlineMarker() {
        }

        @SinceKotlin(version = "1.1")
        public static void operatorMarker() {
        }

        @SinceKotlin(version = "1.1")
        public static void suspendMarker() {
        }
    }
}
