/*
 * Base activity for the permission screens that runs them in the locale held by ServiceLocator3's
 * DDContext. attachBaseContext builds a context for that locale and wraps it in a theme wrapper
 * that reapplies its locales to any override configuration. onCreate then calls setLocale on the
 * DDContext and aligns resources with the default locale through updateLocale. The toolbar home
 * button finishes the activity.
 */
package com.alibaba.android.dingtalk.permission.compat.bizpermission.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;

import com.alibaba.android.dingtalk.permission.compat.R;
import com.alibaba.android.dingtalkui.activity.BaseUIActivity;

import java.util.Locale;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ServiceLocator3;

public class PermissionBaseActivity extends BaseUIActivity {

    @Override
    public void attachBaseContext(Context newBase) {

        final Locale locale = ServiceLocator3.getInstance().getDDContext().getLocale();
        // With no locale from DDContext, the incoming base context is used unchanged.
        final Context localeContext = locale != null ? createLocaleContext(newBase, locale) : newBase;
        final Configuration baseConfiguration = localeContext.getResources().getConfiguration();

        super.attachBaseContext(new ContextThemeWrapper(localeContext, R.style.Theme_AppCompat_Empty) {
            @Override
            public void applyOverrideConfiguration(Configuration overrideConfiguration) {
                // Replaces the locales of any override configuration with those of the locale
                // context, so applying an override does not change the screen's language.
                if (overrideConfiguration != null) {
                    overrideConfiguration.setLocales(baseConfiguration.getLocales());
                }

                super.applyOverrideConfiguration(overrideConfiguration);
            }
        });
    }

    public final void updateLocale() {
        //获取当前 Activity 的 Configuration
        Configuration appConfig = getResources().getConfiguration();
        //获取系统当前的语言环境
        Locale sysLocale = Locale.getDefault();
        // Compares only language and country; a match returns early without touching resources.
        if (appConfig.locale != null
                && TextUtils.equals(appConfig.locale.getLanguage(), sysLocale.getLanguage())
                && TextUtils.equals(appConfig.locale.getCountry(), sysLocale.getCountry())) {
            return;
        }

        //设置语言
        appConfig.setLocales(new LocaleList(sysLocale));
        //更新配置
        getApplication().getBaseContext().getResources().updateConfiguration(appConfig,
                getApplication().getBaseContext().getResources().getDisplayMetrics());
    }

    public final ContextWrapper createLocaleContext(@NonNull Context context, @NonNull Locale locale) {
        final Resources res = context.getResources();

        final Configuration config = res.getConfiguration();
        // Changes the Configuration instance returned by getResources in place, and
        // LocaleList.setDefault changes the process-wide default list, before a configuration
        // context is created from it.
        config.setLocale(locale);

        final LocaleList localeList = new LocaleList(locale);
        LocaleList.setDefault(localeList);
        config.setLocales(localeList);

        context = context.createConfigurationContext(config);

        return new ContextWrapper(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator3.getInstance().getDDContext().setLocale();
        updateLocale();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Home finishes the activity, yet the item is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

}
