/*
 * Wraps the fragment so that an avatar source chosen in profile settings goes straight to its
 * openAvatarSource method.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.settings.ProfileSettingsView

/** 对 [HomeFragment.handleAvatarSourceRequest] 的函数引用。 */
private class AvatarSourceHandler(
    private val receiver: HomeFragment,
) :
    (ProfileSettingsView.AvatarSource) -> Unit {
    override fun invoke(source: ProfileSettingsView.AvatarSource) = receiver.openAvatarSource(source)
}
