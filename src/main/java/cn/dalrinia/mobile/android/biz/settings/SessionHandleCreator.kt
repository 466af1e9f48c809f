/*
 * Adapts the application dependencies into a function from a core session to a settings analytics
 * recorder, delegating each call to createSettingsAnalytics.
 */
package cn.dalrinia.mobile.android.biz.settings

import cn.dalrinia.mobile.android.base.bootstrap.ApplicationDependencies
import com.alibaba.dalrinia.core.Session

private class SessionHandleCreator(
  private val dependencies: ApplicationDependencies,
) : (Session) -> RustSettingsAnalyticsRecorder {
  override fun invoke(session: Session): RustSettingsAnalyticsRecorder = dependencies.createSettingsAnalytics(session)
}
