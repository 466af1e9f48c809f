/*
 * Generic test returning a boolean for two inputs that may differ in type.
 */
package unnamed;

/**
 * 自定义有两个输入对比的接口
 */
public interface PairPredicate<T,U> {
    boolean test(T t, U u);
}
