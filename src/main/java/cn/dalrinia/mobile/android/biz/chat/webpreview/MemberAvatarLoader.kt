/*
 * Wraps the adapter's bindMemberAvatar as a two-argument function, passing the image view and
 * optional avatar string straight through.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

import android.widget.ImageView

internal class MemberAvatarLoader(
    private val adapter: WebsiteSettingsAdapter,
) : (ImageView, String?) -> Unit {
    override fun invoke(view: ImageView, value: String?) = adapter.bindMemberAvatar(view, value)
}
