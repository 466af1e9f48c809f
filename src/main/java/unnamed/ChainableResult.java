/*
 * Declares a result that is transformed step by step, with every step returning a new
 * ChainableResult. Each step takes a ThrowingFunction that maps the value, recovers from a
 * Throwable, or, in the then-forms, receives Void instead of the value.
 */
package unnamed;

public interface ChainableResult<T> {
    public <R> ChainableResult<R> map(ThrowingFunction<? super T, ? extends R> function);

    public ChainableResult<T> onErrorReturn(ThrowingFunction<? super Throwable, ? extends T> function);

    public <R> ChainableResult<R> thenMap(ThrowingFunction<Void, ? extends R> function);

    public ChainableResult<T> onErrorResume(ThrowingFunction<? super Throwable, ? extends ChainableResult<? extends T>> function);

    public <R> ChainableResult<R> flatMap(ThrowingFunction<? super T, ? extends ChainableResult<? extends R>> function);

    public <R> ChainableResult<R> thenFlatMap(ThrowingFunction<Void, ? extends ChainableResult<? extends R>> function);
}
