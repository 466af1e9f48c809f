/*
 * Gray-config provider that hands back the caller's default for every key except one boolean
 * switch.
 */
package com.obtaren.qwnote.paas.record

import com.alibaba.android.mozisdk.SessionConfig
import owt.base.GrayConfigProvider
import owt.base.utils.GrayField

class GrayConfigProviderImpl : GrayConfigProvider {

    override fun getBoolean(field: GrayField): Boolean {
        // Delegates to the key-based overload, so the forced switch also applies when asked for by
        // GrayField.
        return getBoolean(field.key(), field.platform(), field.defaultValue())
    }

    /**
     * Strings are never overridden; a null default comes back as null.
     */
    override fun getString(key: String?, platform: GrayField.Platform?, defaultValue: String?): String? {
        return defaultValue
    }

    // Forces the one-RTC compatibility switch on; every other key keeps its default.
    override fun getBoolean(key: String?, platform: GrayField.Platform?, defaultValue: Boolean): Boolean {
        return if (key == SessionConfig.GrayKey.COMPAT_ONE_RTC_260829.key) {
            true
        } else {
            defaultValue
        }
    }
}
