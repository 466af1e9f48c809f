/*
 * For a message that is not an image, links the message's thumbnail-load statistics to the key
 * under which the photo is displayed. The alias is keyed by the message id and conversation id
 * combined, under "LoadThumb".
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import android.text.TextUtils

import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager
import com.alibaba.selrovel.photokit.browser.PhotoObject
import com.alibaba.selrovel.photokit.browser2.utils.BrowserUtils
import com.alibaba.wukong.im.Message

import unnamed.PhotoUrlUtils

internal class UpdateShallowPositionCallback(
    private val viewModel: BrowserViewModel,
    private val photo: PhotoObject
) : (Message?) -> Unit {
    override fun invoke(msg: Message?) {
        if (msg == null || BrowserUtils.isImageMessage(msg)) return
        val mediaCtx = viewModel.getOrCreateMediaContext(photo)
        var bindThumbKey = PhotoUrlUtils.getDisplayUrl(
            photo,
            mediaCtx,
            viewModel.getContext().isBrowsePicOpt
        )
        val mKey = PhotoUrlUtils.getAuthMediaKey(photo, mediaCtx)
        // When an auth media key is present, it takes precedence over the display URL as the
        // alias.
        if (!TextUtils.isEmpty(mKey)) {
            bindThumbKey = mKey
        }
        // Both a conversation and a non-empty key are needed to build the alias.
        if (msg.conversation() == null) return
        if (TextUtils.isEmpty(bindThumbKey)) return
        FullFlowStatisticsManager.getInstance().bindAlias(
            "LoadThumb",
            FullFlowStatisticsManager.getCombineKey(msg.messageId(), msg.conversation()
                ?.conversationId()),
            bindThumbKey
        )
    }
}
