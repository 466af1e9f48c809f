package cn.dalrinia.mobile.android.base.bootstrap

import unnamed.ConfigUpdate
import unnamed.RemoteConfigEntry
import unnamed.RemoteConfigurationUpdate

internal object RemoteConfigApplier : (ConfigUpdate) -> Unit {
    override fun invoke(update: ConfigUpdate) {
        // Each key/value pair maps one-to-one to an entry. An empty map yields an update with no
        // entries; the group (the namespace), cache flag and version are passed through unchanged.
        val entries = update.values.entries.map { entry ->
            RemoteConfigEntry(entry.key, entry.value)
        }
        com.alibaba.dalrinia.core.applyRemoteConfiguration(
            RemoteConfigurationUpdate(update.group, entries, update.fromCache, update.version),
        )
    }
}
