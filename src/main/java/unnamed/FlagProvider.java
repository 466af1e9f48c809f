/*
 * Default isEnabled returns false unless an implementation overrides it.
 */
package unnamed;

public interface FlagProvider {

    /**
     * 获取旗标状态
     * @return 旗标是否生效
     */
    default boolean isEnabled() {
        return false;
    }
}
