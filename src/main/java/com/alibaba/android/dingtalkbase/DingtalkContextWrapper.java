/*
 * Static helpers that return a ContextWrapper whose resources use a chosen locale or night mode.
 * Each changes the configuration taken from the given context's resources, then either builds a
 * new configuration context or updates the resources in place, depending on the SDK level or a
 * gray switch.
 */
package com.alibaba.android.dingtalkbase;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;

import java.util.Locale;

import android.annotation.NonNull;

public class DingtalkContextWrapper extends ContextWrapper {

    public DingtalkContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrapLocale(@NonNull Context context, @NonNull Locale newLocale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        // On API 24 and above, LocaleList.setDefault also makes the locale the process default,
        // which affects later Locale lookups outside this context.
        if (AndTools.isSdkAtLeast(Build.VERSION_CODES.N)) {
            configuration.setLocale(newLocale);
            LocaleList localeList = new LocaleList(newLocale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            context = context.createConfigurationContext(configuration);
        } else if (AndTools.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            configuration.setLocale(newLocale);
            context = context.createConfigurationContext(configuration);
        } else {
            // Below API 17 there is no createConfigurationContext, so the passed context's
            // resources are updated in place and the wrapper wraps the original context.
            configuration.locale = newLocale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        return new ContextWrapper(context);
    }

    public static ContextWrapper wrapUiMode(@NonNull Context context, int nigthMode) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        int uiMode = configuration.uiMode;

        // 清除原有的夜间模式位，再写入新的夜间模式
        uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        // Example: uiMode 0x11 (normal type, night no) with nigthMode 0x20 becomes 0x01 after the
        // clear and 0x21 after this OR; any bits in nigthMode outside the night mask are set as
        // well.
        uiMode |= nigthMode;

        // With the gray switch on, the given context's resources are updated in place and the
        // wrapper wraps that same context; otherwise a separate configuration context carries the
        // new mode.
        if (BaseGrayUtil.isUpdateConfigFixEnabled()) {
            configuration.uiMode = uiMode;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } else {
            configuration.uiMode = uiMode;
            context = context.createConfigurationContext(configuration);
        }

        return new ContextWrapper(context);
    }

}
