package unnamed

/**
 * A Kotlin Result as an object Java can hand on: Java sees a function returning Result only under a
 * mangled name and unboxed, so a Java method declared to return Result<T> (which Kotlin callers read
 * as Result<T>) takes its value from here.
 */
object ResultBox {
    @JvmStatic
    fun <T> success(value: T): Any = Result.success(value)

    @JvmStatic
    fun <T> failure(error: Throwable): Any = Result.failure<T>(error)
}
