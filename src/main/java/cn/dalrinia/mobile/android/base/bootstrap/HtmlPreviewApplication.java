/*
 * Application class for the HTML preview process. Once the base context is attached, it has the
 * preview-process storage apply a data directory suffix to that context.
 */
package cn.dalrinia.mobile.android.base.bootstrap;

import android.app.Application;
import android.content.Context;

import cn.dalrinia.mobile.android.base.web.QWHtmlPreviewProcessStorage;

import android.annotation.NonNull;

/**
 * Application used in the HTML preview process.
 */
public final class HtmlPreviewApplication extends Application {

    @Override
    public void attachBaseContext(@NonNull Context base) {
        super.attachBaseContext(base);
        // This runs after super.attachBaseContext, so the context it works on is already attached.
        QWHtmlPreviewProcessStorage.INSTANCE.applyDataDirectorySuffix(base);
    }
}
