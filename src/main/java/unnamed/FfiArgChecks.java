/*
 * getClass() on each argument raises NullPointerException at the first null, checking handle, then
 * configJson, then connector.
 */
package unnamed;

import com.alibaba.dalrinia.core.RustBuffer;
import com.sun.jna.Pointer;

public final class FfiArgChecks {

    /**
     * 校验3个FFI 参数对象非空，任意一个为 null 都会抛 NPE。
     */
    public static void requireNonNullArgs(Pointer handle, RustBuffer.ByValue configJson, RustBuffer.ByValue connector) {
        handle.getClass();
        configJson.getClass();
        connector.getClass();
    }

}
