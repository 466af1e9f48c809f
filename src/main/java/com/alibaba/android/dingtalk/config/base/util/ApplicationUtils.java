/*
 * Looks up the host application's ApplicationInfo by taking the Context held by the lazily created
 * ConfigBaseManager and querying its PackageManager for that context's own package name.
 */
package com.alibaba.android.dingtalk.config.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.dingtalk.config.base.ConfigBaseManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ApplicationUtils {

    @NonNull
    public static final Companion companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        @Nullable
        public final ApplicationInfo getApplicationInfo2() throws PackageManager.NameNotFoundException {
            Context context = ConfigBaseManager.companion.getInstanceLazy().getContext();
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 1152);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int marker) {
            this();
        }
    }
}
