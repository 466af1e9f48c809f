package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar

import unnamed.LoadingFooterHolder

/** Lazily creates the AI reply input helper of the given [RichEditToolbar]. */
internal class AiReplyInputHelperInitializer(
    private val toolbar: RichEditToolbar,
) : () -> LoadingFooterHolder? {

    /**
     * Looked up on every call without caching here; the result may be null.
     */
    override fun invoke(): LoadingFooterHolder? =
        toolbar.createAIReplyInputHelper()
}
