/*
 * Converts the settings data-sharing choice to its core form, sends it with the analytics bridge
 * to the privacy bridge, and maps the reply to a preferences state.
 */
package cn.dalrinia.mobile.android.biz.settings

import com.alibaba.dalrinia.core.PrivacySettingsBridge
import com.alibaba.dalrinia.core.SettingsAnalyticsBridge
import unnamed.RustMePreferencesState
import cn.dalrinia.mobile.android.biz.settings.RustSettingsAdapterKt.toCoreDataSharing

private suspend fun sharePersonalData(
  bridge: PrivacySettingsBridge,
  sharing: SettingsDataSharing,
  analytics: SettingsAnalyticsBridge,
): RustMePreferencesState = bridge.shareData(toCoreDataSharing(sharing), analytics).toMePreferencesState()
