/*
 * Declares loading and saving of a minutes task's share scope, with each call returning a
 * MinutesShareScopeSnapshot through QNCallback.
 */
package com.obtaren.qwnote.paas.detail.data

import com.obtaren.qwnote.base.utils.QNCallback

interface MinutesShareScopeGateway {

    fun load(taskUuid: String, callback: QNCallback<MinutesShareScopeSnapshot>)

    fun save(
        taskUuid: String,
        snapshot: MinutesShareScopeSnapshot,
        access: MinutesShareAccess,
        userIds: List<String>? = null,
        callback: QNCallback<MinutesShareScopeSnapshot>,
    )
}
