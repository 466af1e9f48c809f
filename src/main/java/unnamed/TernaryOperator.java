package unnamed;

import java8.util.function.BiFunction;

/**
 * Specialization of BiFunction with every type parameter set to T.
 */
public interface TernaryOperator<T> extends BiFunction<T, T, T> {}
