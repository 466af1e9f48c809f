package unnamed;

/**
 * 可获取目标对象的接口。
 *
 * @param <T> 目标对象的类型
 */
public interface Targeted<T> {
    /**
     * 获取目标对象。
     *
     * @return 目标对象
     */
    T getTarget();
}
