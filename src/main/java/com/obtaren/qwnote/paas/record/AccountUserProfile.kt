/*
 * Supplies a user profile whose uid is the current account id, read on each call, with an empty
 * nickname and avatar media id.
 */
package com.obtaren.qwnote.paas.record

import com.obtaren.qwnote.rpc.auth.AccountService
import unnamed.UserProfile2

class AccountUserProfile : UserProfile2 {
    override fun getUid(): String = AccountService.getInstance().currentAccountId()
    override fun getNick(): String = ""
    override fun getAvatarMediaId(): String = ""
}
