/*
 * Gathers into one value the functions that markdown chat blocks call for text selection, copying,
 * links, reference parsing, thumbnails and previews.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.net.Uri
import android.view.View
import android.widget.TextView

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import com.alibaba.dalrinia.core.OpenAction

import unnamed.LinkResult as BarnLinkResult
import unnamed.ChatMessageFile
import unnamed.QWImageViewerRequest

/**
 * As a data class, it compares each lambda by reference, so rebuilding it with fresh lambdas gives
 * an unequal instance. By default there is no table coordinator and typed links do nothing.
 */
data class ChatMarkdownBlockCallbacks(
    val openTextSelection: (List<TextView>, Int, Int) -> Boolean,
    val invalidateTextSelection: (View) -> Unit,
    val copyText: (String) -> Unit,
    val openLink: (Uri) -> Unit,
    val parseBarnReference: (String, String) -> BarnLinkResult?,
    val requestThumbnail: (String, (ImageSource?) -> Unit) -> AutoCloseable?,
    val openFilePreview: (ChatMessageFile) -> Unit,
    val openImagePreview: (QWImageViewerRequest) -> Unit,
    val tableScrollCoordinator: ChatMarkdownTableScrollCoordinator? = null,
    val openTypedMarkdownLink: (OpenAction) -> Unit = { _ -> },
)
