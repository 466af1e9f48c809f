/*
 * Carries the instance-lookup policy that DJ2SliceableContainer get calls receive, defaulting to
 * LOCAL_FIRST.
 */
package com.alibaba.android.tangle.sdk;

/**
 * 获取CDS策略
 *
 * Strategy of getting CDS
 */
public final class DJ2GetCdsStrategy {
    /** 内部定义 */
    public DJ2GetCdsInstancePolicy policy = DJ2GetCdsInstancePolicy.LOCAL_FIRST;

    /** 空构造函数 */
    public DJ2GetCdsStrategy() {}

    /** 全参数构造函数 */
    public DJ2GetCdsStrategy(
        DJ2GetCdsInstancePolicy policy) {
        // A null argument keeps the LOCAL_FIRST default, but the public field can still be set to
        // null directly.
        if (null != policy) {
            this.policy = policy;
        }
    }

    /** get 方法 */

    public DJ2GetCdsInstancePolicy getPolicy() {
        return policy;
    }

    

    @Override
    public String toString() {
        return "DJ2GetCdsStrategy{" + "policy=" + policy + '}';
    }
}
