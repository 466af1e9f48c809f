/*
 * Receives an operation's result string together with the DJOperationContext it belongs to.
 */
package unnamed;

import com.alibaba.android.tangle.sdk.DJOperationContext;

public interface OperationCallback {
    void onResult(DJOperationContext dJOperationContext, String str);
}
