/*
 * Chooses which Application object Android creates for the current process. In the process whose
 * name equals the preview process constant, it returns an HtmlPreviewApplication. In any other
 * process, it defers to the androidx default factory with the requested class name.
 */
package cn.dalrinia.mobile.android.base.bootstrap;

import android.app.Application;
import android.os.Build;

import androidx.core.app.CoreComponentFactory;

import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;

/**
 * CoreComponentFactory that creates HtmlPreviewApplication when the current
 * process is the HTML preview process.
 */
public final class HtmlPreviewComponentFactory extends CoreComponentFactory {

    @NonNull
    public static final Companion Companion = new Companion();

    @Deprecated
    @NonNull
    public static final String processName = "cn.dalrinia.mobile.android:html_preview";

    @Override
    @NonNull
    public Application instantiateApplication(
        @NonNull ClassLoader cl,
        @NonNull String className
    ) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // Application.getProcessName() is only available from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            && Intrinsics.areEqual(Application.getProcessName(), processName)) {
            // The class loader and requested class name are not used on this path; the instance is
            // created directly.
            return new HtmlPreviewApplication();
        }
        return super.instantiateApplication(cl, className);
    }

    public static final class Companion {
    }
}
