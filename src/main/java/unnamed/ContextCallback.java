/*
 * Single-callback interface that receives a non-null Context once one is available.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;

/**
 * 对“上下文消费”进行封装  <p>
 * ContextCallback
 */
public interface ContextCallback {
    void onContextReady(@NonNull Context context);
}
