package unnamed;

/**
 * Specialization of TernaryFunction with every type parameter set to T.
 */
public interface TernaryOperator<T> extends TernaryFunction<T, T, T> {}
