/*
 * Routes a session's interpreter audio streams and the local stream's volume. subscribeAll stores
 * the wanted stream ids and subscribes audio for each stream already in the session. A listener
 * registered once picks up matching streams that appear later and handles VAD events. Successful
 * subscriptions go into interpreterStreams, and mute requests for ids not yet subscribed wait in
 * mutedStreamIds until the success callback applies them. The local stream gain is 0 when
 * listenOrigin is off; otherwise it is -1 while the last subscribed interpreter stream reports
 * voice and 1 when it does not. close restores each stored stream and resets all state.
 */
package com.alibaba.android.mozisdk.mozi.client.interpreting

import com.alibaba.android.mozisdk.conf.SubscribeOption
import com.alibaba.android.mozisdk.mozi.client.MoziClient2 as ClientSession
import com.alibaba.android.mozisdk.mozi.client.McsClientObserverAdapter
import com.alibaba.android.mozisdk.mozi.client.MoziComponent
import com.alibaba.android.mozisdk.utils.ConvertUtil
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.mozisdk.utils.JsonUtil
import org.webrtc.mozi.McsEvent
import owt.base.McsCode
import unnamed.ApiError
import unnamed.InterpretingStreamApi
import unnamed.RemoteStream2
import unnamed.ResultCallback6

class InterpretingComponent : MoziComponent(), InterpretingStreamApi {

    /**
     * Null means no interpreter subscription is active; close sets it back to null, and
     * subscribeAll compares against it to skip repeated calls.
     */
    private var streamIds: List<String>? = null

    private var listenOrigin = true

    private var simultaneousTranslateAudio = true

    /**
     * Filled only by the subscribe success callback, in completion order; handleVadEvent looks
     * only at the last element.
     */
    private val interpreterStreams: MutableList<RemoteStream2> = mutableListOf()
    /**
     * Pending mute requests for ids in streamIds whose subscription has not yet succeeded.
     */
    private val mutedStreamIds: MutableList<String> = mutableListOf()

    /**
     * Latest VAD value of the last interpreter stream; it picks the gain when listenOrigin is
     * switched back on.
     */
    private var vadActive = false

    /**
     * Created once and never cleared, even by close, so the listener is added to the session only
     * once.
     */
    private var observer: ClientSession.McsEventListener? = null

    companion object {
        const val TAG = "InterpretingComponent"
    }

    /**
     * An already subscribed stream gets volume 0 or 1 at once. A wanted but not yet subscribed id
     * records or drops a pending mute. Any other id is ignored.
     */
    override fun subscribe(streamId: String, muted: Boolean) {
        DDLog.info(TAG, "muteSingleInterpretingStream $streamId, $muted")
        val stream = interpreterStreams.firstOrNull { it.streamId == streamId }
        if (stream != null) {
            session.setVolume(stream.sessionId, if (muted) 0F else 1F)
        } else if (streamIds?.contains(streamId) == true) {
            if (muted) {
                mutedStreamIds.add(streamId)
            } else {
                mutedStreamIds.remove(streamId)
            }
        }
    }

    override fun subscribeAll(streamIds: List<String>, listenOrigin: Boolean, simultaneousTranslateAudio: Boolean) {
        // List equality compares contents, so a call with the same ids and listenOrigin does
        // nothing; a change only to simultaneousTranslateAudio is also ignored.
        if (this.streamIds != streamIds || this.listenOrigin != listenOrigin) {
            DDLog.info(TAG, "subscribeInterpreting, streamId = $streamIds, listenOrigin = $listenOrigin, " +
                    "simultaneousTranslateAudio = $simultaneousTranslateAudio")

            // Same ids means only listenOrigin changed, so only the local gain is updated, with no
            // resubscribe; e.g. true with vadActive true gives gain -1.
            if (this.streamIds == streamIds) {
                this.listenOrigin = listenOrigin
                DDLog.info(TAG, "update listenOrigin only, listenOrigin = $listenOrigin, curVadActive = $vadActive")
                if (listenOrigin) {
                    setOriginStreamGain(if (vadActive) -1F else 1F)
                } else {
                    setOriginStreamGain(0F)
                }
                return
            }

            // Must run before the new ids are stored, because close iterates over the old
            // streamIds and then nulls them.
            close()

            this.streamIds = streamIds
            this.listenOrigin = listenOrigin
            this.simultaneousTranslateAudio = simultaneousTranslateAudio

            // 默认情况下，需要屏蔽 LocalStream
            if (!listenOrigin) {
                // When listenOrigin is true, the gain of 1 set by close stays in effect.
                setOriginStreamGain(0f)
            }

            for (id in streamIds) {
                // Ids with no stream in the session yet are subscribed later by onStreamAdded.
                session.findStream(id)?.let { subscribeInterpreterStreamInternal(it) }
            }

            if (observer == null) {
                observer = object : McsClientObserverAdapter() {
                    override fun onMcsEvent(event: McsEvent) {
                        if (event.code.toInt() == McsCode.kMcsRemoteAudioFrameVadInfo.code) {
                            handleVadEvent(event.attr)
                        }
                    }

                    override fun onStreamAdded(stream: RemoteStream2) {
                        // Reads the current streamIds, so after close (null) newly added streams
                        // are ignored.
                        if (this@InterpretingComponent.streamIds?.contains(stream.streamId) == true) {
                            subscribeInterpreterStreamInternal(stream)
                        }
                    }
                }.also {
                    session.addMcsListener(it)
                }
            }
        }
    }

    override fun getTopics(): List<String>? {
        return streamIds
    }

    /**
     * Reports listenOrigin, not whether any stream is subscribed.
     */
    override fun isSubscribed(): Boolean {
        return listenOrigin
    }

    override fun setEnabled(enable: Boolean) {
        session.setMicMuted(enable)
    }

    override fun close() {
        streamIds?.forEach {
            val stream = session.findStream(it)
            if (stream != null) {
                DDLog.info(TAG, "unsubscribe ai interpreter stream ${stream.desc}")
                // setRemoteMuted is skipped when the stream has no session id, but the stream is
                // still re-enabled.
                if (!stream.sessionId.isNullOrEmpty()) {
                    session.setRemoteMuted(stream.sessionId, false)
                }
                session.subscriptionController.setStreamEnabled(stream, true)
            }
        }

        streamIds = null
        interpreterStreams.clear()
        mutedStreamIds.clear()
        vadActive = false

        // 恢复 LocalStream 音量
        setOriginStreamGain(1f)
    }

    // VAD 事件
    private fun handleVadEvent(attr: String?) {
        if (!attr.isNullOrEmpty()) {
            // Expects a JSON object carrying session_id and vad keys.
            val attrMap = JsonUtil.parseStringMap(attr)
            val sessionId = attrMap["session_id"]
            val vad = ConvertUtil.parseBoolean(attrMap["vad"])
            // LAST 优先级高
            if (interpreterStreams.isNotEmpty()) {
                val stream = interpreterStreams.lastOrNull()
                // Events from other streams are dropped. vadActive is updated even when
                // listenOrigin is false, so a later switch back to listening uses it.
                if (stream?.sessionId == sessionId) {
                    vadActive = vad
                    if (listenOrigin) {
                        DDLog.info(TAG, "detect vad event, suppressOriginStreamVolume $vad")
                        setOriginStreamGain(if (vad) -1f else 1f)
                    }
                }
            }
        }
    }

    // 设置 LocalStream 音量大小
    private fun setOriginStreamGain(gain: Float) {
        // With no local stream, or an empty session id, nothing is changed.
        val streamSessionId = session.localStream?.sessionId ?: return
        if (streamSessionId.isNotEmpty()) {
            DDLog.info(TAG, "setOriginStreamGain $gain")
            session.setVolume(streamSessionId, gain)
        }
    }

    private fun subscribeInterpreterStreamInternal(stream: RemoteStream2) {
        DDLog.info(TAG, "subscribeInterpreterStreamInternal ${stream.desc}")
        val options = SubscribeOption().apply {
            subscribeAudio = true
            subscribeVideo = false
            // Uses simultaneousTranslateAudio as stored when this subscription starts.
            screenShare = simultaneousTranslateAudio
        }
        session.subscriptionController.subscribe(stream, options,
                object : ResultCallback6<Any> {
                    override fun onSuccess(result: Any?) {
                        interpreterStreams.add(stream)

                        // 开启 AI同传翻译音频静默检测
                        session.setRemoteMuted(stream.sessionId, true)
                        // Applies a mute requested before this stream was subscribed, then removes
                        // it so it is applied only once.
                        if (mutedStreamIds.contains(stream.streamId)) {
                            session.setVolume(stream.sessionId, 0F)
                            mutedStreamIds.remove(stream.streamId)
                        }
                        DDLog.info(TAG, "subscribeInterpreterStreamInternal success ${stream.desc}, " +
                                "enableStreamVadChangedNotifier ${stream.sessionId}")
                    }

                    override fun onFail(error: ApiError?) {
                        DDLog.info(TAG, "subscribeInterpreterStreamInternal failed ${stream.desc}, $error")
                    }
                })
    }

}
