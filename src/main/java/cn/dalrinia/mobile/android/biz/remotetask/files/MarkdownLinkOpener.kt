package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.ChatMarkdownLinkDestination

/**
 * Forwards a markdown link destination to openLink unchanged.
 */
internal fun RemoteFilePreviewView.openMarkdownLink(destination: ChatMarkdownLinkDestination) = openLink(destination)
