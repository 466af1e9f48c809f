package cn.dalrinia.mobile.android.biz.settings

import com.alibaba.dalrinia.core.SettingsAnalyticsBridge
import com.alibaba.dalrinia.core.WorkspaceDirectoryBridge

/**
 * The chosen workspace goes through this adapter's confirmSelection instead of being
 * returned directly.
 */
private suspend fun RustSettingsAdapter.chooseWorkspace(
  directory: WorkspaceDirectoryBridge,
  identityId: String,
  analytics: SettingsAnalyticsBridge,
): SettingsWorkspaceSelection = confirmSelection(directory.chooseWorkspaceForSettings(identityId, analytics))
