/*
 * Retrying the next page delegates to checkEligibility and returns its Boolean result.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.state

import unnamed.ConversationSidebarActions

suspend fun ConversationSidebarActions.retryNextPage(): Boolean = checkEligibility()
