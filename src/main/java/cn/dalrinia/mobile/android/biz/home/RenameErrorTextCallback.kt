/*
 * Converts a rename input error into display text and hands that text to the completion callback.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationRenameInputError

import unnamed.RenameErrorMessages

class RenameErrorTextCallback(
    private val completion: Function1<CharSequence?, Unit>,
    private val page: EmptyStatePageView,
) : Function1<ConversationRenameInputError, Unit> {
    override fun invoke(owner: ConversationRenameInputError) {
        // An error with no message resource ID gives null, so completion receives null; otherwise
        // the page's resources turn the ID into text.
        val text = RenameErrorMessages.getErrorMessageResId(owner)?.let(page.resources::getText)
        completion(text)
    }
}
