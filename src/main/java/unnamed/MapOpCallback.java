/*
 * Callback taking an operation context, a map operation type, a path and a typed value.
 */
package unnamed;

import com.alibaba.android.tangle.sdk.DJCoMapOpType;
import com.alibaba.android.tangle.sdk.DJOperationContext;
import com.alibaba.android.tangle.sdk.DJTypedValue;

public interface MapOpCallback {
    void apply(DJOperationContext ctx, DJCoMapOpType opType, String path, DJTypedValue typedData);
}
