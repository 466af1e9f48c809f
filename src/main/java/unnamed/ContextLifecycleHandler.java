/*
 * Callback pair that receives a non-null Context on attach and a bare signal on destroy.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;

public interface ContextLifecycleHandler {
    /**
     * 附加场景
     *
     * @param newContext 新Context
     */
    void onAttach(@NonNull Context newContext);

    /**
     * 造成的毁灭
     */
    void onDestroy();
}
