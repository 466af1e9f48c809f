package unnamed;

/**
 * Lazy 接口，懒初始化，初始化逻辑由子类提供
 *
 * <T> 类型
 */
public interface Lazy<T> {

	/**
	 * 获取对象
	 */
    T getValue();

	/**
	 * 是否初始化
	 */
	boolean isInitialized();

}
