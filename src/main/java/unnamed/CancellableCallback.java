/*
 * Wraps a ResultCallback6 and forwards success and failure through CallbackUtil until the public
 * cancelled flag is set; after that, both kinds of result are silently dropped.
 */
package unnamed;

import com.alibaba.android.mozisdk.utils.CallbackUtil;

public class CancellableCallback implements ResultCallback6 {

    public ResultCallback6 callback;

    /**
     * Set from outside; nothing here clears it.
     */
    public boolean cancelled;

    public CancellableCallback(ResultCallback6 callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(ApiError error) {
        if (cancelled) {
            return;
        }
        CallbackUtil.dispatchFailure(this.callback, error);
    }

    @Override
    public void onSuccess(Object result) {
        if (cancelled) {
            return;
        }
        CallbackUtil.dispatchSuccess(this.callback, result);

    }
}
