/*
 * Describes one entrance by its key and click action, plus a set of integer flags queried with
 * containsFlag.
 */
package com.taobao.taopai.container.backup;

import java.util.HashSet;

public final class EntranceDescriptor {
    /**
     * 默认
     */
    public static final int MODE_DEFAULT = 0;
    /**
     * 置顶
     */
    public static final int MODE_PINNED = 1;
    /**
     * 可隐藏的
     */
    public static final int MODE_HIDDEN = 2;
    /**
     * 固定的
     */
    public static final int MODE_LOCKED = 3;

    /**
     * 唯一标识
     */
    public String key;

    /**
     * 点击入口后执行的action
     */
    public String action;

    public final HashSet<Integer> flags = new HashSet<>();

    /**
     * 是否包含某个标记位
     *
     * @param flag 标志位
     * @return 包含时返回true
     */
    public final boolean containsFlag(@EntranceFlag int flag) {
        // Skips null elements before unboxing, so a null entry in flags never causes a
        // NullPointerException; an empty set gives false.
        for (Integer f : flags) {
            if(f != null && flag == f){
                return true;
            }
        }
        return false;
    }

    public @interface EntranceFlag {
    }
}
