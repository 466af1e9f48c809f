/*
 * Stand-in for the Durbo card SDK (the maker's dynamic card renderer and its card server, not served and
 * not rebuilt): the controller that makes and updates card widgets and follows its host's lifecycle.
 */
package com.alibaba.android.dingtalk.wave.durbo;

import android.content.Context;

public interface IDurboCardController {
    void addIDurboCardEventListener(IDurboCardEventListener listener);

    IDurboCardWidget createDurboCardWidget(Context context, DurboCardRequest request, DurboCardParam param);

    void updateDurboCardWidget(IDurboCardWidget widget, DurboCardRequest request, DurboCardParam param);

    void start();

    void stop();

    void resume();

    void release();
}
