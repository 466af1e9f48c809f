package unnamed;

/**
 * Two-argument consumer whose body may throw checked exceptions: RxJava's BiConsumer, which
 * Single.subscribe takes.
 */
public interface ThrowingBiConsumer<T1, T2> extends io.reactivex.functions.BiConsumer<T1, T2> {

    @Override
    void accept(T1 t1, T2 t2) throws Exception;
}
