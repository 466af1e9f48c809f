/*
 * An Optional-style wrapper around one possibly-null value, where null means empty. empty()
 * returns a single shared EMPTY instance, ofNullable sends null there, and of rejects null. map,
 * flatMap, filter and or return this, EMPTY or another wrapper, and never change a stored value.
 * Streams come from the java8.util backport, and equality and hashing defer to the wrapped value.
 */
package unnamed;

import java.util.function.Function;
import java8.util.function.Supplier;
import java.util.Objects;

import java8.util.stream.RefStreams;
import java8.util.stream.Stream;

public final class ValueOptional<T> {
    public static final ValueOptional<?> EMPTY = new ValueOptional<>(null);
    public final T value;

    public ValueOptional(T t) {
        this.value = t;
    }

    public static <T> ValueOptional<T> empty() {
        // The one EMPTY instance is cast to any T; it holds null, so no T value is ever read from
        // it.
        return (ValueOptional<T>) EMPTY;
    }

    public static <T> ValueOptional<T> of(T t) {
        return new ValueOptional<>(Objects.requireNonNull(t));
    }

    public static <T> ValueOptional<T> ofNullable(T t) {
        return (t == null) ? empty() : of(t);
    }

    public ValueOptional<T> filter(ObjectPredicate predicate) {
        Objects.requireNonNull(predicate);
        // An empty wrapper is returned unchanged without calling the predicate. A present one is
        // kept only when the predicate returns true.
        return !isPresent() ? this : predicate.test(this.value) ? this : empty();
    }

    public <U> ValueOptional<U> flatMap(Function<? super T, ? extends ValueOptional<? extends U>> function) {
        Objects.requireNonNull(function);
        if (!isPresent()) {
            return empty();
        }
        ValueOptional<? extends U> apply = function.apply(this.value);
        // A null result from the function is rejected with NullPointerException, and the result is
        // then cast from a subtype of U to U.
        Objects.requireNonNull(apply);
        return (ValueOptional<U>) apply;
    }

    public T get() {
        return orElseThrow();
    }

    public void ifPresent(ValueConsumer<? super T> consumer) {
        T t = this.value;
        if (t != null) {
            consumer.accept(t);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValueOptional)) {
            return false;
        }
        // Equality compares wrapped values, so any two empty wrappers are equal, and two separate
        // wrappers of equal strings are equal.
        return Objects.equals(this.value, ((ValueOptional) obj).value);
    }

    public void ifPresentOrElse(ValueConsumer<? super T> consumer, Runnable runnable) {
        T t = this.value;
        if (t != null) {
            consumer.accept(t);
        } else {
            runnable.run();
        }
    }

    public boolean isEmpty() {
        return this.value == null;
    }

    public boolean isPresent() {
        return this.value != null;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.value);
    }

    public <U> ValueOptional<U> map(Function<? super T, ? extends U> function) {
        Objects.requireNonNull(function);
        // A null result from the function gives empty rather than an exception.
        return !isPresent() ? empty() : ofNullable(function.apply(this.value));
    }

    public ValueOptional<T> or(Supplier<? extends ValueOptional<? extends T>> supplier) {
        Objects.requireNonNull(supplier);
        if (isPresent()) {
            return this;
        }
        // The supplier is called only when this wrapper is empty, and its result must not be null.
        ValueOptional<? extends T> other = supplier.get();
        Objects.requireNonNull(other);
        return (ValueOptional<T>) other;
    }

    public T orElse(T t) {
        T current = this.value;
        return current != null ? current : t;
    }

    public T orElseGet(Supplier<? extends T> supplier) {
        T t = this.value;
        // The supplier is called lazily, only when empty, whereas orElse's argument is evaluated
        // by the caller in every case.
        return t != null ? t : supplier.get();
    }

    public T orElseThrow() {
        T t = this.value;
        if (t != null) {
            return t;
        }
        NoSuchElementUtil.throwNoSuchElement("No value present");
        return null;
    }

    public <X extends Throwable> T orElseThrow(Supplier<? extends X> supplier) throws X {
        T t = this.value;
        if (t != null) {
            return t;
        }
        // The Throwable built by the supplier is thrown as is.
        throw supplier.get();
    }

    public Stream<T> stream() {
        return !isPresent() ? RefStreams.empty() : RefStreams.of(this.value);
    }

    @Override
    public String toString() {
        T t = this.value;
        // A present value prints as Optional[value], for example Optional[42].
        return t != null ? String.format("Optional[%s]", t) : "Optional.empty";
    }
}
