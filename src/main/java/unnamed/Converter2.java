package unnamed;

/** A function from one value to another: a Guava Function, under the name the graph and media code use. */
@FunctionalInterface
public interface Converter2<F, T> extends com.google.common.base.Function<F, T> {

    @Override
    T apply(F input);
}
