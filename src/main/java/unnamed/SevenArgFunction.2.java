package unnamed;

public interface SevenArgFunction<T1, T2, T3, T4, T5, T6, T7, R> {
    /**
     * apply may throw any Exception, so callers must catch or declare it.
     */
    R apply(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6, T7 arg7) throws Exception;
}
