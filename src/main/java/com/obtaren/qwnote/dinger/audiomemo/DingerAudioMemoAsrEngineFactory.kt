/*
 * Creates an engine for each given DingerSession, sharing one task requester across all engines it
 * builds.
 */
package com.obtaren.qwnote.dinger.audiomemo

import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.client.DeviceTaskIService
import com.obtaren.qwnote.rpc.LiteRPC
import com.obtaren.qwnote.rpc.auth.AccountService

class DingerAudioMemoAsrEngineFactory private constructor(
    private val requester: DingerAudioMemoAsrTaskRequester
) : AudioMemoAsrEngineFactory {

    /**
     * Takes the service from the LiteRPC singleton.
     */
    constructor() : this(
        DingerAudioMemoAsrTaskRequester(LiteRPC.getInstance().getService(DeviceTaskIService::class.java))
    )

    /**
     * Lets callers inject the service and account id source; by default the account id comes from
     * AccountService.
     */
    constructor(
        service: DeviceTaskIService,
        accountIdProvider: () -> String = { AccountService.getInstance().currentAccountId() }
    ) : this(DingerAudioMemoAsrTaskRequester(service, accountIdProvider))

    /**
     * Engines are single-use once closed, so each session needs a fresh one.
     */
    override fun create(session: DingerSession): AudioMemoAsrEngine {
        return DingerAudioMemoAsrEngine(session, requester)
    }
}
