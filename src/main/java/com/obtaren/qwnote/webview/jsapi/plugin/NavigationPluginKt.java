/*
 * Picks which back action to run: navigationAction when canGoBack is true, otherwise
 * webPageBackAction, which may be null, so the result may be null too.
 */
package com.obtaren.qwnote.webview.jsapi.plugin;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import kotlin.Unit;
import android.annotation.Nullable;

public final class NavigationPluginKt {
    @Nullable
    public static final Function0<Unit> resolveNavigationBackAction(boolean canGoBack, @NonNull Function0<Unit> navigationAction,
            @Nullable Function0<Unit> webPageBackAction) {
        return canGoBack ? navigationAction : webPageBackAction;
    }
}
