/*
 * Builds NuiAudioMemoAsrEngine instances for a DingerSession, giving each one the same credential
 * requester and the application context. The public constructors differ only in where that
 * requester's service and account-id provider come from.
 */
package com.obtaren.qwnote.dinger.audiomemo

import android.content.Context
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.client.DeviceTaskIService
import com.obtaren.qwnote.rpc.LiteRPC
import com.obtaren.qwnote.rpc.auth.AccountService

class NuiAudioMemoAsrEngineFactory private constructor(
    context: Context,
    private val requester: NuiAudioMemoAsrCredentialRequester,
) : AudioMemoAsrEngineFactory {
    /**
     * Stored once, so every created engine gets the application context rather than whichever
     * context was passed in.
     */
    private val applicationContext = context.applicationContext

    /**
     * Uses the DeviceTaskIService from LiteRPC and the requester's default account-id provider.
     */
    constructor(context: Context) : this(
        context,
        NuiAudioMemoAsrCredentialRequester(
            LiteRPC.getInstance().getService(DeviceTaskIService::class.java),
        ),
    )

    /**
     * Takes a caller-supplied service and, optionally, a custom account-id provider.
     */
    constructor(
        context: Context,
        deviceTaskService: DeviceTaskIService,
        accountIdProvider: () -> String = {
            AccountService.getInstance().currentAccountId()
        },
    ) : this(
        context,
        NuiAudioMemoAsrCredentialRequester(deviceTaskService, accountIdProvider),
    )

    /**
     * Each call returns a new engine, but all of them share this factory's single requester.
     */
    override fun create(session: DingerSession): AudioMemoAsrEngine {
        return NuiAudioMemoAsrEngine(
            context = applicationContext,
            dingerSession = session,
            credentialRequester = requester,
        )
    }
}
