package cn.dalrinia.mobile.android.biz.settings

import cn.dalrinia.mobile.android.base.localization.AndroidLanguageRuntime
import com.alibaba.dalrinia.core.AnalyticsEventSourceBridge
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import unnamed.SettingsLanguageUpdate
import cn.dalrinia.mobile.android.biz.settings.RustSettingsAdapterKt.toCoreLanguage

private suspend fun selectLanguage(
  runtime: AndroidLanguageRuntime,
  language: SettingsLanguage,
  source: AnalyticsEventSourceBridge,
): SettingsLanguageUpdate {
  val (selected, warning, modelSynced) = runtime.select(
    app = toCoreLanguage(language),
    source = source,
  )
  // Throws CancellationException if cancelled while select ran, so no update is returned.
  currentCoroutineContext().ensureActive()
  // Only whether a warning exists is kept; its content is dropped.
  return SettingsLanguageUpdate(
    state = selected.toRustLanguage(),
    warning = warning != null,
    modelSynced = modelSynced,
  )
}
