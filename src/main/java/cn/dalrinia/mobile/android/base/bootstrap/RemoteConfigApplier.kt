package cn.dalrinia.mobile.android.base.bootstrap

import unnamed.OrangeConfigUpdate
import unnamed.RemoteConfigEntry
import unnamed.RemoteConfigurationUpdate

internal object RemoteConfigApplier : (OrangeConfigUpdate) -> Unit {
    override fun invoke(update: OrangeConfigUpdate) {
        // Each key/value pair maps one-to-one to an entry. An empty map yields an update with no
        // entries; namespace, cache flag and version are passed through unchanged.
        val entries = update.values.entries.map { entry ->
            RemoteConfigEntry(key = entry.key, value = entry.value)
        }
        com.alibaba.dalrinia.core.applyRemoteConfiguration(
            RemoteConfigurationUpdate(update.namespace, entries, update.fromCache, update.version),
        )
    }
}
