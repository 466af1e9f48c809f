/*
 * Wraps a throwable as a Kotlin Result failure via ResultKt.createFailure.
 */
package unnamed;



public final class ResultFailureKt {
    public static Object failureOf(Throwable th) {
        return kotlin.ResultKt.createFailure(th);
    }
}
