/*
 * Carries p2p signaling messages between the local session and the server for one call. Outgoing
 * messages from sendMessage are wrapped in a report-engine-event request that holds callId and a
 * fresh request id, then sent through MoziP2PAppService. Incoming messages arrive as conference
 * push events once startChannel has added this instance to ConfEventBus. Only system-message
 * pushes for this callId with code 12 reach the callback set by registerListener. stopChannel
 * removes the instance from the bus, so startChannel and stopChannel should be called as a pair.
 */
package com.alibaba.android.mozisdk.mozi.session.p2p

import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper
import com.alibaba.android.mozisdk.mozi.idl.models.p2p.MoziReportEngineEventModel
import com.alibaba.android.mozisdk.mozi.idl.models.p2p.MoziReportEngineEventResultModel
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent
import com.alibaba.android.mozisdk.mozi.idl.service.MoziP2PAppService
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.mozisdk.utils.RequestCallback
import owt.p2p.P2pSignalingListener
import unnamed.ConfEventBus
import unnamed.DebugLog
import unnamed.ServiceLocator

/**
 * Server message channel for p2p lwp.
 */
class P2PServerMessageChannelLWP(val callId: String) : P2pSignalingListener,
    ConfEventBus.ConfPushListener {

    /**
     * Single slot: a second registerListener call replaces the earlier callback.
     */
    private var listener: P2pSignalingListener.MessageCallback? = null

    override fun registerListener(listener: P2pSignalingListener.MessageCallback) {
        this.listener = listener
    }

    // Only the server message type travels on this channel.
    override fun canHandle(type: String?): Boolean = type == SERVER_MESSAGE_TYPE.toString()

    /**
     * Returns true once the request is handed off. The RPC outcome is only logged, so the caller
     * never learns whether the send failed.
     */
    override fun sendMessage(eventParams: String): Boolean {
        DDLog.info(TAG, "sendServerMessage: $eventParams")
        val request = MoziReportEngineEventModel().apply {
            requestId = RpcHelper.generateRequestIdWithTime()
            this.callId = this@P2PServerMessageChannelLWP.callId
            this.eventParams = eventParams
        }
        ServiceLocator.getInstance().getService(MoziP2PAppService::class.java)
            .reportEngineEvent(request, object : RequestCallback<MoziReportEngineEventResultModel>() {
                override fun onLoadSuccess(result: MoziReportEngineEventResultModel) {
                    DDLog.info(TAG, "sendServerMessage success")
                }

                override fun onException(errorCode: String?, errorMessage: String?, e: Throwable?) {
                    DDLog.info(TAG, "sendServerMessage failed, $errorCode, $errorMessage")
                }
            })
        return true
    }

    fun startChannel() {
        DDLog.info(TAG, "startChannel")
        ConfEventBus.getInstance().addListener(this)
    }

    fun stopChannel() {
        DDLog.info(TAG, "stopChannel")
        ConfEventBus.getInstance().removeListener(this)
    }

    override fun onPushEvent(event: ConfPushEvent?) {
        if (event != null) {
            when (event.type) {
                // Type 5 is treated as a system-message push and cast to ConfSystemMsgPushEvent.
                // Other types fall through to the empty branch and are ignored.
                5 -> {
                    val systemMsgPushEvent = event as ConfPushEvent.ConfSystemMsgPushEvent
                    // Matches conferenceId against this channel's callId, so pushes for other
                    // calls on the shared bus are skipped.
                    if (systemMsgPushEvent.conferenceId == callId && systemMsgPushEvent.systemMessage?.code == SERVER_MESSAGE_TYPE) {
                        DebugLog.appendAndLog(StringBuilder("onReceiveServerMessage: "), systemMsgPushEvent.systemMessage?.message,
                                TAG)
                        // Messages that arrive before a listener is set through registerListener are dropped.
                        listener?.onServerMessage(systemMsgPushEvent.systemMessage?.message)
                    }
                }
                else -> {
                }
            }
        }
    }

    companion object {
        const val TAG = "P2PServerMessageChannelLWP"
        const val SERVER_MESSAGE_TYPE = 12
    }
}
