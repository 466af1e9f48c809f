/*
 * Keeps one process-wide language tag and writes it into Android Configuration objects. The tag
 * comes from activeTag when it has been set; otherwise it is the device tag read from
 * AndroidLanguagePreferenceStore. toLocale accepts only the tags that store supports.
 * applyToResources changes an existing Resources configuration in place, while wrap builds a new
 * Context from a base. The needs* and isOutOfSync helpers are pure decisions based on SDK level
 * and tags. synchronize hands off to an installed CompatibilitySynchronizer, and notifyObservers
 * runs the weakly held Runnables once a switch is done.
 */
package cn.dalrinia.mobile.android.base.localization;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import android.annotation.NonNull;
import android.annotation.Nullable;

/** Applies the selected device language tag to Activities, Contexts and their resources, and notifies locale observers after a switch. */
public final class AndroidAppLocale {
    /** Tag set in this process; takes precedence over the stored device tag. */
    @Nullable
    public static volatile String activeTag;

    /**
     * Volatile so that synchronize on any thread sees the most recent value from setSynchronizer;
     * it stays null until one is installed.
     */
    @Nullable
    public static volatile AndroidAppLocale.CompatibilitySynchronizer synchronizer;

    /** Runtime locale observers that need re-evaluation after a switch. */
    public static final CopyOnWriteArrayList<WeakReference<Runnable>> observers = new CopyOnWriteArrayList();

    /**
     * Updates the activity's resources first and returns false if that fails. It then updates the
     * application context only when that context has a different Resources object, and that second
     * result becomes the answer. When both share one Resources object, no second update is needed.
     */
    public static boolean applyToActivity(@NonNull Activity activity) {
        boolean applied = applyToResources(activity);
        boolean result = false;
        if (!applied) {
            return false;
        } else {
            Context applicationContext = activity.getApplicationContext();
            if (applicationContext != null && applicationContext.getResources() != activity.getResources()) {
                return applyToResources(applicationContext);
            } else {
                result = true;
            }

            return result;
        }
    }

    /**
     * Returns true when the resources report the resolved tag after the call, either because they
     * already did or because updateConfiguration made them do so. It returns false when there is
     * no supported tag, when a RuntimeException is thrown, or when the configuration still reads
     * another tag after the update.
     */
    public static boolean applyToResources(@NonNull Context context) {
        applied: {
            try {
                Locale locale = toLocale(resolveTag(context));
                if (locale == null) {
                    return false;
                }

                String tag = toCanonicalTag(locale);
                // Example: if the resolved tag is en-US and the resources already read en-US, the
                // code breaks out with true and leaves the configuration untouched.
                if (tag.equals(resourceTag(context))) {
                    break applied;
                }

                // Copies the current configuration so that only the locale fields change and every
                // other setting is kept.
                Configuration configuration = new Configuration(context.getResources().getConfiguration());
                configuration.setLocale(locale);
                configuration.setLocales(new LocaleList(new Locale[]{locale}));
                context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
                // Reads the tag again to confirm the update took effect; a mismatch falls through
                // to return false.
                if (tag.equals(resourceTag(context))) {
                    break applied;
                }
            } catch (RuntimeException e) {
                return false;
            }

            return false;
        }

        return true;
    }

    /**
     * Builds language-COUNTRY using US casing rules, so the result does not depend on the device
     * locale. A locale with language zh and country CN gives zh-CN. A locale with no country gives
     * only the language, such as en. Script and variant are dropped.
     */
    @NonNull
    public static String toCanonicalTag(@NonNull Locale locale) {
        String language = locale.getLanguage();
        Locale us = Locale.US;
        language = language.toLowerCase(us);
        String country = locale.getCountry().toUpperCase(us);
        if (country.isEmpty()) {
            return language;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(language);
            builder.append("-");
            builder.append(country);
            return builder.toString();
        }
    }

    /**
     * An in-process activeTag takes precedence. Otherwise the stored device tag is read, which may
     * be null. Any RuntimeException while opening or reading the store gives null, and toLocale
     * treats null as unsupported.
     */
    @Nullable
    public static String resolveTag(@NonNull Context context) {
        String tag = activeTag;
        if (tag != null) {
            return tag;
        } else {
            try {
                tag = (new AndroidLanguagePreferenceStore(context)).loadDeviceTag();
                return tag;
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    /**
     * True only below SDK 33, for an activity that has been created, is not a child, and does not
     * handle both locale and layout-direction changes itself. Example: sdk 30 with flags 4 gives 4
     * & 8196 = 4, which is not 8196, so the result is true; flags 8196 gives false.
     */
    public static boolean needsRecreate(int sdkInt, boolean created, boolean child, int handledConfigFlags) {
        boolean initial = false;
        boolean result = initial;
        if (sdkInt < 33) {
            result = initial;
            if (created) {
                result = initial;
                if (!child) {
                    result = initial;
                    // 8196 = ActivityInfo.CONFIG_LOCALE | ActivityInfo.CONFIG_LAYOUT_DIRECTION
                    if ((handledConfigFlags & 8196) != 8196) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    public static void setSynchronizer(@NonNull AndroidAppLocale.CompatibilitySynchronizer value) {
        synchronizer = value;
    }

    /**
     * Only supported tags become a Locale. Null or any other tag gives null, which callers treat
     * as nothing to apply.
     */
    @Nullable
    public static Locale toLocale(@Nullable String canonicalTag) {
        if (!AndroidLanguagePreferenceStore.isSupported(canonicalTag)) {
            return null;
        } else {
            return Locale.forLanguageTag(canonicalTag);
        }
    }

    /**
     * True only below SDK 33 when currentTags is non-empty, confirmedTag is supported, and the two
     * strings differ. Example: sdk 31, current en-US and confirmed zh-CN gives true; a null or
     * empty current value always gives false.
     */
    public static boolean needsCompatibilitySync(int sdkInt, @Nullable String currentTags, @NonNull String confirmedTag) {
        boolean initial = false;
        boolean result = initial;
        if (sdkInt < 33) {
            result = initial;
            if (currentTags != null) {
                result = initial;
                if (!currentTags.isEmpty()) {
                    result = initial;
                    if (AndroidLanguagePreferenceStore.isSupported(confirmedTag)) {
                        result = !currentTags.equals(confirmedTag) ? true : initial;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Runs each live observer in list order on the calling thread and drops entries whose Runnable
     * has been collected. The copy-on-write list iterates over a snapshot, so removals during the
     * loop do not disturb it, including an observer that removes itself.
     */
    public static void notifyObservers() {
        Iterator iterator = observers.iterator();

        while(iterator.hasNext()) {
            WeakReference reference = (WeakReference)iterator.next();
            Runnable observer = (Runnable)reference.get();
            if (observer == null) {
                observers.remove(reference);
            } else {
                observer.run();
            }
        }

    }

    /**
     * The Runnable is held only weakly, so the caller must keep its own strong reference or the
     * observer can disappear. Adding the same Runnable twice makes it run twice.
     */
    public static void addObserver(@NonNull Runnable observer) {
        observers.add(new WeakReference(observer));
    }

    /**
     * Removes every entry holding this exact Runnable, compared by identity, and prunes collected
     * entries along the way.
     */
    public static void removeObserver(@NonNull Runnable observer) {
        Iterator iterator = observers.iterator();

        while(iterator.hasNext()) {
            WeakReference reference = (WeakReference)iterator.next();
            Runnable current = (Runnable)reference.get();
            if (current == null || current == observer) {
                observers.remove(reference);
            }
        }

    }

    /**
     * Returns false when confirmedTag is null. Otherwise it returns true unless both renderedTag
     * and resourceTag equal confirmedTag. Example: confirmed zh-CN, rendered zh-CN and resource
     * en-US leave the inner flag false, which is then flipped to true.
     */
    public static boolean isOutOfSync(@Nullable String confirmedTag, @Nullable String renderedTag, @Nullable String resourceTag) {
        boolean initial = false;
        boolean result = initial;
        if (confirmedTag != null) {
            if (!confirmedTag.equals(renderedTag)) {
                result = initial;
            } else {
                result = initial;
                if (confirmedTag.equals(resourceTag)) {
                    result = true;
                }
            }

            // Inverts the both-tags-match flag to give the out-of-sync answer.
            result = true ^ result;
        }

        return result;
    }

    /**
     * Returns the first locale of the configuration in canonical form; an empty locale list or any
     * RuntimeException gives null.
     */
    @Nullable
    public static String resourceTag(@NonNull Context context) {
        try {
            Configuration configuration = context.getResources().getConfiguration();
            Locale locale;
            if (configuration.getLocales().isEmpty()) {
                locale = null;
            } else {
                locale = configuration.getLocales().get(0);
            }

            if (locale == null) {
                return null;
            }

            String tag = toCanonicalTag(locale);
            return tag;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Opens the store for this context and saves the tag; failing to open the store or write to it
     * returns false instead of throwing.
     */
    public static boolean saveTag(@NonNull Context context, @NonNull String canonicalTag) {
        try {
            return saveTagTo(new AndroidLanguagePreferenceStore(context), canonicalTag);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * activeTag changes only after the store commit succeeds, so this path never leaves a tag in
     * memory that failed to persist.
     */
    public static boolean saveTagTo(@NonNull AndroidLanguagePreferenceStore store, @NonNull String canonicalTag) {
        if (AndroidLanguagePreferenceStore.isSupported(canonicalTag) && store.saveDeviceTag(canonicalTag)) {
            activeTag = canonicalTag;
            return true;
        }
        return false;
    }

    /**
     * An unsupported tag returns FAILED before any synchronizer runs. With no synchronizer
     * installed the result is SKIPPED; otherwise the synchronizer's own result is returned, and
     * the synchronizer decides how it uses beforeSync.
     */
    @NonNull
    public static AndroidAppLocale.CompatibilitySyncResult synchronize(@NonNull String confirmedTag, @NonNull Runnable beforeSync) {
        if (!AndroidLanguagePreferenceStore.isSupported(confirmedTag)) {
            return AndroidAppLocale.CompatibilitySyncResult.FAILED;
        } else {
            AndroidAppLocale.CompatibilitySynchronizer current = synchronizer;
            return current == null ? AndroidAppLocale.CompatibilitySyncResult.SKIPPED : current.synchronize(confirmedTag, beforeSync);
        }
    }

    /**
     * Changes only the in-memory tag. Nothing is persisted, and resources change only when
     * applyToResources or wrap is called later.
     */
    public static boolean setTag(@NonNull String canonicalTag) {
        if (!AndroidLanguagePreferenceStore.isSupported(canonicalTag)) {
            return false;
        } else {
            activeTag = canonicalTag;
            return true;
        }
    }

    /**
     * Returns a new context whose configuration overrides only the locale. With no supported tag,
     * or on a RuntimeException, the base context is returned unchanged.
     */
    @NonNull
    public static Context wrap(@NonNull Context base) {
        try {
            Locale locale = toLocale(resolveTag(base));
            if (locale != null) {
                Configuration configuration = new Configuration();
                // A fontScale of 0 is the Configuration value for undefined, so the override does
                // not replace the base font scale.
                configuration.fontScale = 0.0F;
                configuration.setLocale(locale);
                configuration.setLocales(new LocaleList(new Locale[]{locale}));
                base = base.createConfigurationContext(configuration);
                return base;
            }
        } catch (RuntimeException e) {
            return base;
        }

        return base;
    }

    /**
     * Installed with setSynchronizer and called by synchronize, always with a supported tag.
     */
    public interface CompatibilitySynchronizer {
        @NonNull
        AndroidAppLocale.CompatibilitySyncResult synchronize(@NonNull String confirmedTag, @NonNull Runnable beforeSync);
    }

    /**
     * synchronize itself returns SKIPPED when no synchronizer is installed and FAILED for an
     * unsupported tag; APPLIED can only come from an installed synchronizer.
     */
    public enum CompatibilitySyncResult {
        SKIPPED,
        APPLIED,
        FAILED
    }
}
