/*
 * Function object that forwards an image view and a nullable profile URL to the adapter's
 * bindMemberAvatar.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

import android.widget.ImageView

class PublicationMemberAvatarBinder(
    private val adapter: WebsiteSettingsAdapter,
) : (ImageView, String?) -> Unit {
    override fun invoke(target: ImageView, profileUrl: String?) = adapter.bindMemberAvatar(target, profileUrl)
}
