/*
 * Maps AppLanguage values to and from the zh-CN and en-US tags and carries out a language switch.
 * applyLanguageChecked sets the in-memory tag, updates the context's resources, runs the
 * compatibility synchronizer and notifies locale observers. A failed check on setTag,
 * applyToResources or the synchronize result throws SettingsFailure.ServiceUnavailable.
 * findLanguage and parseTagOrNull return null for an unknown tag, while parseTagOrThrow throws
 * LanguageStorageFailure.Unavailable instead.
 */
package cn.dalrinia.mobile.android.base.localization;

import android.content.Context;

import com.alibaba.dalrinia.core.AppLanguage;
import com.alibaba.dalrinia.core.LanguageStorageFailure;
import com.alibaba.dalrinia.core.SettingsFailure;

import unnamed.Equality;
import unnamed.SessionResult2;
import unnamed.Unreachable;

/** Converts shared app languages to stable language tags used by Android app-locale storage. */
public final class LanguageTagMapper {
    public static final void applyLanguage(Context context, SessionResult2 selection) {
        applyLanguageChecked(context, selection);
    }

    public static final String languageToTag(AppLanguage language) {
        return toTag(language);
    }

    public static final AppLanguage tagToLanguage(String tag) {
        return parseTagOrThrow(tag);
    }

    /**
     * The steps run in order and stop at the first failure. Observers are still notified when only
     * synchronize fails, because the tag and resources have already been switched by then. Tag and
     * resource failures throw without notifying anyone.
     */
    public static final void applyLanguageChecked(Context context, SessionResult2 selection) {
        try {
            String tag = toTag(selection.language);
            if (!AndroidAppLocale.setTag(tag)) {
                throw new SettingsFailure.ServiceUnavailable();
            } else if (!AndroidAppLocale.applyToResources(context)) {
                throw new SettingsFailure.ServiceUnavailable();
            } else if (AndroidAppLocale.synchronize(tag, NoOpRunnable.INSTANCE) == AndroidAppLocale.CompatibilitySyncResult.FAILED) {
                AndroidAppLocale.notifyObservers();
                throw new SettingsFailure.ServiceUnavailable();
            } else {
                AndroidAppLocale.notifyObservers();
            }
        } catch (Throwable thrown) {
            // Any thrown failure, including the ServiceUnavailable thrown above, propagates
            // unchanged.
            throw rethrow(thrown);
        }
    }

    public static final AppLanguage parseTagOrThrow(String tag) {
        try {
            AppLanguage language = findLanguage(tag);
            if (language == null) {
                throw new LanguageStorageFailure.Unavailable();
            } else {
                return language;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The switch covers only ZH_CN and EN_US; any other value reaches Unreachable.fail.
     */
    public static final String toTag(AppLanguage language) {
        switch (language) {
            case ZH_CN:
                return "zh-CN";
            case EN_US:
                return "en-US";
            default:
                Unreachable.fail();
                return null;
        }
    }

    public static final AppLanguage parseTagOrNull(String tag) {
        return findLanguage(tag);
    }

    /**
     * Exact string match, so null or a tag with different casing gives null.
     */
    public static final AppLanguage findLanguage(String tag) {
        if (Equality.areEqual(tag, "zh-CN")) {
            return AppLanguage.ZH_CN;
        } else {
            return Equality.areEqual(tag, "en-US") ? AppLanguage.EN_US : null;
        }
    }

    /** Rethrows the failure unchanged, whether or not it is a checked exception. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
