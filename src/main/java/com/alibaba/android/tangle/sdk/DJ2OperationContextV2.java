/*
 * Holds a single local flag, false unless set, with a getter and a toString.
 */
package com.alibaba.android.tangle.sdk;

import unnamed.StringBuilderUtil;

public final class DJ2OperationContextV2 {
    /** 内部定义 */
    public boolean local = false;

    /** 空构造函数 */
    public DJ2OperationContextV2() {}

    /** 全参数构造函数 */
    public DJ2OperationContextV2(
        boolean isLocal) {
        this.local = isLocal;
    }

    /** get 方法 */

    public boolean getLocal() {
        return local;
    }

    

    @Override
    public String toString() {
        // The text labels the value isLocal, matching the constructor parameter rather than the
        // field name.
        return StringBuilderUtil.appendToBuilder(new StringBuilder("DJ2OperationContextV2{isLocal="), local, "}");
    }
}
