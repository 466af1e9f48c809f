package com.obtaren.qwnote.paas.record

import com.obtaren.qwnote.rpc.auth.AccountService
import unnamed.UserProfile2

/**
 * uid is read on every access; nick and avatar are always empty.
 */
class AccountUserProfile : UserProfile2 {
    override val uid: String
        get() = AccountService.getInstance().currentAccountId()
    override val nick: String
        get() = ""
    override val avatarMediaId: String
        get() = ""
}
