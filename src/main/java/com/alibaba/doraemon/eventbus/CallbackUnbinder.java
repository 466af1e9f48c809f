package com.alibaba.doraemon.eventbus;

/**
 * Implemented by a callback that may ask its maid to unbind it from the event butler: a call of
 * unbindEventBulter on the proxy is taken by the maid instead of reaching the callback.
 */
public interface CallbackUnbinder {
    void unbindEventBulter();
}
