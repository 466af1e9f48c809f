/*
 * Stand-in for the Durbo card SDK (the maker's dynamic card renderer and its card server, not served and
 * not rebuilt): one card on screen, as its host adds it to a container.
 */
package com.alibaba.android.dingtalk.wave.durbo;

import android.view.View;

public interface IDurboCardWidget {
    View getDurboCardView();
}
