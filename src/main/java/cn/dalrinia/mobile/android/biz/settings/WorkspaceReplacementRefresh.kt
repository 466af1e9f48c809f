/*
 * Suspend function that hands the caller's check to the adapter's confirmed member-language
 * refresh.
 */
package cn.dalrinia.mobile.android.biz.settings

private class WorkspaceReplacementRefresh(
  private val adapter: RustSettingsAdapter,
) : suspend ((() -> Boolean) -> Unit) {
  override suspend fun invoke(check: () -> Boolean) {
    adapter.refreshConfirmedMemberLanguage(check)
  }
}
