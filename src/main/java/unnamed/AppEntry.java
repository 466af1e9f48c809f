/*
 * Immutable record of a mini app's id, code, auto-open mode and optional custom data, with value
 * equality over all four fields. Companion.fromSetting turns one settings model into an entry, and
 * Companion.fromSettings maps a whole list, skipping any setting that lacks an id or code; the
 * static fromSettings just delegates to the Companion. copy and copy$default build modified
 * copies, and getCode, getIdentifier, getMode and getData return the same fields as the plain
 * getters.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfExtensionAppSetting;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * miniApp
 */
public final class AppEntry {

    /**
     * Expected values of autoOpenMode; nothing here checks that a stored mode is one of them, and
     * fromSetting falls back to AUTO_OPEN_NONE (0) when the setting has no mode.
     */
    public static final int AUTO_OPEN_NONE = 0;
    public static final int AUTO_OPEN_ALWAYS = 1;
    public static final int AUTO_OPEN_ONCE = 2;

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public final String appId;

    @NonNull
    public final String appCode;

    public final int autoOpenMode;

    @Nullable
    public final String customData;

    /**
     *
     * @param appId miniApp appId
     * @param appCode miniApp appCode
     * @param autoOpenMode auto open mode
     * @param customData custom data
     */
    public AppEntry(@NonNull String appId, @NonNull String appCode, int autoOpenMode, @Nullable String customData) {
        this.appId = appId;
        this.appCode = appCode;
        this.autoOpenMode = autoOpenMode;
        this.customData = customData;
    }

    /**
     * Fills in defaults by bit mask: each set bit keeps the receiver's field instead of the
     * argument, with bit 1 for appId, 2 for appCode, 4 for autoOpenMode and 8 for customData. For
     * example, mask 5 keeps appId and autoOpenMode from entry and takes appCode and customData
     * from the arguments; marker is ignored.
     */
    public static AppEntry copy$default(AppEntry entry, String appId, String appCode, int autoOpenMode, String customData, int mask, Object marker) {
        return entry.copy((mask & 1) != 0 ? entry.appId : appId, (mask & 2) != 0 ? entry.appCode : appCode,
                (mask & 4) != 0 ? entry.autoOpenMode : autoOpenMode, (mask & 8) != 0 ? entry.customData : customData);
    }

    @JvmStatic
    @NonNull
    public static final List<AppEntry> fromSettings(@NonNull List<MoziConfExtensionAppSetting> settings) {
        return Companion.fromSettings(settings);
    }

    @NonNull
    public final String getAppId() {
        return appId;
    }

    @NonNull
    public final String getAppCode() {
        return appCode;
    }

    public final int getAutoOpenMode() {
        return autoOpenMode;
    }

    @Nullable
    public final String getCustomData() {
        return customData;
    }

    @NonNull
    public final AppEntry copy(@NonNull String appId, @NonNull String appCode, int autoOpenMode, @Nullable String customData) {
        return new AppEntry(appId, appCode, autoOpenMode, customData);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AppEntry)) {
            return false;
        } else {
            AppEntry that = (AppEntry) other;
            // Fields are compared in the order appId, appCode, autoOpenMode, customData, stopping
            // at the first mismatch, so a difference in any one of them makes the entries unequal.
            if (!ObjectChecks.areEqual(appId, that.appId)) {
                return false;
            } else if (!ObjectChecks.areEqual(appCode, that.appCode)) {
                return false;
            } else if (autoOpenMode != that.autoOpenMode) {
                return false;
            } else {
                return ObjectChecks.areEqual(customData, that.customData);
            }
        }
    }

    @NonNull
    public final String getCode() {
        return appCode;
    }

    @NonNull
    public final String getIdentifier() {
        return appId;
    }

    @Override
    public int hashCode() {
        // Folds the four fields in the same order that equals compares them, seeding with appId
        // times 31; a null customData adds 0 rather than being dereferenced.
        int result = appId.hashCode() * 31;
        result = HashCombiner.combine(appCode, result, 31);
        result = IntHashing.accumulate(autoOpenMode, result, 31);
        String data = customData;
        return result + (data == null ? 0 : data.hashCode());
    }

    public final int getMode() {
        return autoOpenMode;
    }

    @Nullable
    public final String getData() {
        return customData;
    }

    @Override
    @NonNull
    public String toString() {
        return "appId=" + appId + " appCode=" + appCode  + " autoOpenMode=" + autoOpenMode + " customData=" + customData;
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }

        @Nullable
        public final AppEntry fromSetting(@NonNull MoziConfExtensionAppSetting setting) {

            String appId = setting.appId;
            String appCode = setting.appCode;

            // A setting missing either appId or appCode yields null instead of an entry, and
            // fromSettings then drops it.
            if (appId != null && appCode != null) {

                int autoOpenMode = setting.autoOpenMode != null ? setting.autoOpenMode : 0;
                String customData = setting.customData;

                return new AppEntry(appId, appCode, autoOpenMode, customData);

            } else {
                return null;
            }
        }

        @JvmStatic
        @NonNull
        public final List<AppEntry> fromSettings(@NonNull List<MoziConfExtensionAppSetting> setting_s) {

            // The result is a new list in input order; an empty input gives an empty list.
            List<AppEntry> entry_s = new ArrayList();

            for (MoziConfExtensionAppSetting setting : setting_s) {
                AppEntry entry = fromSetting(setting);
                if (entry != null) {
                    entry_s.add(entry);
                }
            }

            return entry_s;
        }
    }
}
