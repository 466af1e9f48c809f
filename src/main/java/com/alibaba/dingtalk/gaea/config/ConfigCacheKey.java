/*
 * Value-type key made of a module name, a config key, a default value and an optional organization
 * id. Equality and hashing compare field by field, so two keys built from the same four values
 * match in hash-based collections. Its shape follows a Kotlin data class: paired getters, a copy
 * method, a defaults constructor driven by a bit mask and a toString that lists all four fields.
 * All fields are public and mutable, so changing one on a key already stored in a hash map or set
 * changes its hash.
 */
package com.alibaba.dingtalk.gaea.config;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public final class ConfigCacheKey {
    @NonNull
    public String module;
    @NonNull
    public String key;
    @NonNull
    public Object defaultValue;
    @Nullable
    public Long orgId;

    @NonNull
    public final String getModuleName() {
        return this.module;
    }

    public final void setModule(@NonNull String module) {
        this.module = module;
    }

    @NonNull
    public final String getKeyName() {
        return this.key;
    }

    public final void setKey(@NonNull String key) {
        this.key = key;
    }

    @NonNull
    public final Object getDefaultValueObject() {
        return this.defaultValue;
    }

    public final void setDefaultValue(@NonNull Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Nullable
    public final Long getOrgIdValue() {
        return this.orgId;
    }

    public final void setOrgId(@Nullable Long orgId) {
        this.orgId = orgId;
    }

    public ConfigCacheKey(@NonNull String moduleName, @NonNull String keyName, @NonNull Object defaultValueObject, @Nullable Long orgIdValue) {
        this.module = moduleName;
        this.key = keyName;
        this.defaultValue = defaultValueObject;
        this.orgId = orgIdValue;
    }

    /**
     * Bits of mask pick which arguments are replaced by defaults: 1 module, 2 key, 4 defaultValue,
     * 8 orgId; for example mask 8 keeps the first three arguments and sets orgId to null.
     */
    public ConfigCacheKey(String module, String key, Object defaultValue, Long orgId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : module, (mask & 2) != 0 ? "" : key, (mask & 4) != 0 ? "" : defaultValue,
                (mask & 8) != 0 ? null : orgId);
    }

    @NonNull
    public final String getModule() {
        return this.module;
    }

    @NonNull
    public final String getKey() {
        return this.key;
    }

    @NonNull
    public final Object getDefaultValue() {
        return this.defaultValue;
    }

    @Nullable
    public final Long getOrgId() {
        return this.orgId;
    }

    @NonNull
    public final ConfigCacheKey copy(@NonNull String module, @NonNull String key, @NonNull Object defaultValue, @Nullable Long orgId) {
        return new ConfigCacheKey(module, key, defaultValue, orgId);
    }

    /**
     * Fields whose bit is set in mask are taken from configCacheKey instead of the arguments; for
     * example mask 3 keeps the original module and key and uses the passed defaultValue and orgId.
     */
    public static ConfigCacheKey copy$default(ConfigCacheKey configCacheKey, String module, String key, Object defaultValue, Long orgId, int mask, Object ignored) {
        if ((mask & 1) != 0) {
            module = configCacheKey.module;
        }
        if ((mask & 2) != 0) {
            key = configCacheKey.key;
        }
        if ((mask & 4) != 0) {
            defaultValue = configCacheKey.defaultValue;
        }
        if ((mask & 8) != 0) {
            orgId = configCacheKey.orgId;
        }
        return configCacheKey.copy(module, key, defaultValue, orgId);
    }

    @Override
    @NonNull
    public String toString() {
        return "ConfigCacheKey(module=" + this.module + ", key=" + this.key + ", defaultValue=" + this.defaultValue + ", orgId=" + this.orgId + ")";
    }

    @Override
    public int hashCode() {
        String module = this.module;
        int hashCode = module != null ? module.hashCode() : 0;
        String key = this.key;
        int hashCode2 = key != null ? key.hashCode() : 0;
        Object defaultValue = this.defaultValue;
        // Standard 31-multiplier combination in field order module, key, defaultValue, orgId, with
        // null counting as 0, so it agrees with equals.
        int hashCode3 = ((((hashCode * 31) + hashCode2) * 31) + (defaultValue != null ? defaultValue.hashCode() : 0)) * 31;
        Long orgId = this.orgId;
        int orgIdHash = 0;
        if (orgId != null) {
            orgIdHash = orgId.hashCode();
        }
        return hashCode3 + orgIdHash;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof ConfigCacheKey) {
                ConfigCacheKey configCacheKey = (ConfigCacheKey) other;
                // Intrinsics.areEqual compares null-safely, so keys differ whenever any one of the
                // four fields differs.
                if (!Intrinsics.areEqual(this.module, configCacheKey.module) || !Intrinsics.areEqual(this.key, configCacheKey.key) || !Intrinsics.areEqual(this.defaultValue, configCacheKey.defaultValue) || !Intrinsics.areEqual(this.orgId, configCacheKey.orgId)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public ConfigCacheKey() {
        // Mask 15 sets all four bits, so every field takes its default from the masked
        // constructor.
        this(null, null, null, null, 15, null);
    }
}
