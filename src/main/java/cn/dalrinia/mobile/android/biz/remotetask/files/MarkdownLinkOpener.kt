package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.OpenAction as ChatMarkdownLinkDestination

/**
 * Forwards a markdown link destination to handleAction unchanged.
 */
internal fun RemoteFilePreviewView.openMarkdownLink(destination: ChatMarkdownLinkDestination) = handleAction(destination)
