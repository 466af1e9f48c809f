package com.obtaren.qwnote.webview.jsapi.plugin;

import unnamed.av4;
import unnamed.bn8;
import unnamed.i3d;
import unnamed.yo8;

public final class NavigationPluginKt {
    @yo8
    public static final av4<i3d> resolveNavigationBackAction(boolean canGoBack, @bn8 av4<i3d> navigationAction,
            @yo8 av4<i3d> webPageBackAction) {
        // Chooses navigationAction only when canGoBack is true; otherwise webPageBackAction is
        // returned.
        return canGoBack ? navigationAction : webPageBackAction;
    }
}
