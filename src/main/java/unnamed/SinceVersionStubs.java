/*
 * Six empty static methods, each carrying the same SinceKotlin annotation; calling any of them has
 * no effect.
 */
package unnamed;

import kotlin.SinceKotlin;

public final class SinceVersionStubs {
    @SinceKotlin(version = "1.1")
    public static void stubA() {
    }

    @SinceKotlin(version = "1.1")
    public static void stubB() {
    }

    @SinceKotlin(version = "1.1")
    public static void stubC() {
    }

    @SinceKotlin(version = "1.1")
    public static void stubD() {
    }

    @SinceKotlin(version = "1.1")
    public static void stubE() {
    }

    @SinceKotlin(version = "1.1")
    public static void stubF() {
    }
}
