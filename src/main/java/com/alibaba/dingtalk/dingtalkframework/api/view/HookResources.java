/*
 * Wraps an app Resources object so that text lookups can be compared across locales. The
 * constructor builds contexts fixed to en, ja, zh and mk and attaches a string-info cache held by
 * ViewManager. getText returns the current-locale text; on a first lookup whose mk string carries
 * the marker, it caches all the translations, and each later call for a cached id logs them.
 */
package com.alibaba.dingtalk.dingtalkframework.api.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.util.ArrayMap;
import android.util.Log;
import android.util.SparseArray;

import java.util.Locale;

import android.annotation.NonNull;
import unnamed.StringUtils2;

public class HookResources extends Resources {
    public static final String TAG = "HookResources";
    public final Context enContext;
    /**
     * Shared by every HookResources built for the same context class, because it comes from the
     * ViewManager cache keyed by class name.
     */
    public final SparseArray<MDSResInfo> mdsCache;
    public final Context jaContext;
    public final Context zhContext;
    public final Context mkContext;

    public static class MDSResInfo {
        public String cnText;
        public String enText;
        public String jaText;
        public String mdsText;
        public CharSequence text;
    }

    public HookResources(@NonNull Context context, @NonNull Resources resources) {
        // Reuses the wrapped object's assets, metrics and configuration, so lookups resolve the
        // same resources.
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        Configuration configuration = getConfiguration();
        String name = context.getClass().getName();
        ArrayMap<String, SparseArray<MDSResInfo>> resourceCache = ViewManager.getInstance().getResourceCache();
        SparseArray<MDSResInfo> sparseArray = resourceCache.get(name);
        // The first instance for a class name creates and stores its array, and later instances
        // for that name reuse it.
        if (sparseArray == null) {
            sparseArray = new SparseArray<>();
            resourceCache.put(name, sparseArray);
        }
        this.mdsCache = sparseArray;
        this.enContext = createLocaleContext(context, configuration, "en");
        this.jaContext = createLocaleContext(context, configuration, "ja");
        this.zhContext = createLocaleContext(context, configuration, "zh");
        this.mkContext = createLocaleContext(context, configuration, "mk");
    }

    /**
     * Copies the base configuration and replaces only its locale list, so density and other
     * settings stay the same.
     */
    public final Context createLocaleContext(Context context, Configuration configuration, String language) {
        Locale locale = new Locale(language);
        Configuration localeConfiguration = new Configuration(configuration);
        localeConfiguration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(localeConfiguration);
    }

    @Override // android.content.res.Resources
    @NonNull
    public CharSequence getText(int i) throws Resources.NotFoundException {
        CharSequence charSequence;
        MDSResInfo info = this.mdsCache.get(i);
        // Read before the cache check, so the returned value is this current-locale text whether
        // or not the id is cached.
        CharSequence text = super.getText(i);
        if (info == null) {
            String zhString = this.zhContext.getString(i);
            String enString = this.enContext.getString(i);
            String jaString = this.jaContext.getString(i);
            String mkString = this.mkContext.getString(i);
            // Strings marked with "[m]" in the "mk" locale are cached with their other translations
            if (mkString.endsWith("[m]")) {
                MDSResInfo newInfo = new MDSResInfo();
                newInfo.text = text;
                newInfo.cnText = zhString;
                newInfo.enText = enString;
                newInfo.jaText = jaString;
                // The marker is three characters long, matching the 3 passed to trimEnds.
                newInfo.mdsText = StringUtils2.trimEnds(mkString, 3, 0);
                this.mdsCache.put(i, newInfo);
                charSequence = text;
                info = newInfo;
            } else {
                charSequence = text;
            }
        } else {
            charSequence = text;
        }
        if (info != null) {
            Log.e(TAG, "getText: text = " + ((Object) charSequence) + ", cn = " + info.cnText + ", mds = " + info.mdsText);
        }
        return charSequence;
    }
}
