/*
 * Adapts the security component's init-finish listener to a ResultCallback9, passing each success
 * or error call straight on to the callback given at construction.
 */
package unnamed;

import com.alibaba.wireless.security.open.initialize.IInitializeComponent;

public final class InitFinishForwarder implements IInitializeComponent.IInitFinishListener {
    public final ResultCallback9 callback;

    public InitFinishForwarder(ResultCallback9 cb) {
        this.callback = cb;
    }

    @Override
    public void onError() {
        callback.onError();
    }

    @Override
    public void onSuccess() {
        callback.onSuccess();
    }
}
