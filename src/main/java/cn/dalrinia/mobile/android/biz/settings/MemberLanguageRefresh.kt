/*
 * Turns one member lease into a Boolean function that, on each call, asks the application's
 * session scope to refresh that member's language.
 */
package cn.dalrinia.mobile.android.biz.settings

import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import unnamed.MemberLease

private class MemberLanguageRefresh(
  private val application: DalriNiaApplication,
  private val lease: MemberLease,
) : () -> Boolean {
  override fun invoke(): Boolean = application.dependencies.sessionScope.refreshMemberLanguage(lease)
}
