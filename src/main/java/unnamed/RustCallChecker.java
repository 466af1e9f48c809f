/*
 * checkRustCall takes a pointer, a Rust buffer and a call status, and its empty body does nothing.
 */
package unnamed;

import com.alibaba.dalrinia.core.RustBuffer;
import com.alibaba.dalrinia.core.UniffiRustCallStatus;
import com.sun.jna.Pointer;

public final class RustCallChecker {

    public static void checkRustCall(Pointer pointer, RustBuffer.ByValue byValue, UniffiRustCallStatus uniffiRustCallStatus) {
    }
}
