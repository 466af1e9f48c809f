package cn.dalrinia.mobile.android.biz.settings

import cn.dalrinia.mobile.android.base.localization.AndroidLanguageRuntime
import com.alibaba.dalrinia.core.AnalyticsEventSourceBridge
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import unnamed.SettingsLanguageUpdate
import cn.dalrinia.mobile.android.biz.settings.RustSettingsAdapterKt.toCoreLanguage
import cn.dalrinia.mobile.android.biz.settings.RustSettingsAdapterKt.toSettingsLanguage

internal suspend fun selectLanguage(
  runtime: AndroidLanguageRuntime,
  language: SettingsLanguage,
  source: AnalyticsEventSourceBridge?,
): SettingsLanguageUpdate {
  val (selected, warning, modelSynced) = runtime.select(
    toCoreLanguage(language),
    source,
  )
  // Throws CancellationException if cancelled while select ran, so no update is returned.
  currentCoroutineContext().ensureActive()
  // Only whether a warning exists is kept; its content is dropped. The update holds
  // storageFailed and syncFailed, so a model that did not sync is a sync failure.
  return SettingsLanguageUpdate(
    toSettingsLanguage(selected),
    warning != null,
    !modelSynced,
  )
}
