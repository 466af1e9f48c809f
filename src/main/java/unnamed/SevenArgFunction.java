package unnamed;

/**
 * Function of seven arguments returning R; R is also the type given to TypeMarker2.
 */
public interface SevenArgFunction<P1, P2, P3, P4, P5, P6, P7, R> extends TypeMarker2<R> {
    R invoke(P1 p1, P2 p2, P3 p3, P4 p4, P5 p5, P6 p6, P7 p7);

    /**
     * The same seven-argument function whose apply may throw any Exception, so callers must catch
     * or declare it.
     */
    interface Checked<T1, T2, T3, T4, T5, T6, T7, R> {
        R apply(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6, T7 arg7) throws Exception;
    }
}
