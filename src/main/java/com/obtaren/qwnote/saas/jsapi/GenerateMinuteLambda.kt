/*
 * Binds a cloud file id, generation options and account to a function that starts minute
 * generation for one device file identity. Each call builds one request from the identity's
 * deviceId and fid plus the bound values and passes the caller's callback straight to
 * generateMinutes.
 */
package com.obtaren.qwnote.saas.jsapi

import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.dinger.DingerFileIdentity
import com.obtaren.qwnote.dinger.DingerGenerateMinutesOptions
import com.obtaren.qwnote.dinger.DingerGenerateMinutesRequest
import com.obtaren.qwnote.dinger.DingerGenerateMinutesResult
import com.obtaren.qwnote.iot.callback.Callback

internal class GenerateMinuteLambda(
    private val dinger: Dinger,
    private val cloudFileId: String,
    private val options: DingerGenerateMinutesOptions,
    private val accountType: Int,
    private val accountId: String?,
) : (
        DingerFileIdentity,
        Callback<DingerGenerateMinutesResult>,
    ) -> Unit {
    override fun invoke(
        identity: DingerFileIdentity,
        singleCallback: Callback<DingerGenerateMinutesResult>,
    ) {
        // Every identity handled by one instance shares the same cloudFileId, options and account.
        dinger.generateMinutes(
            DingerGenerateMinutesRequest(
                deviceId = identity.deviceId,
                fid = identity.fid,
                fileId = cloudFileId,
                options = options,
                accountType = accountType,
                accountId = accountId!!,
            ),
            singleCallback,
        )
    }
}
