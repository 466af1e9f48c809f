/*
 * Runs one speech-recognition session per instance. start asks the requester for a token, then
 * opens an ASR stream on the DingerSession and reports onStarted; stop, cancel or a token failure
 * closes the engine for good. Lock-guarded flags let the token callback, the stream event thread
 * and stop or cancel calls race safely, so a stop that lands mid-startup is finished by the start
 * path. Stream events become a list of finished sentences plus one partial sentence, and their
 * concatenation is pushed to the listener.
 */
package com.obtaren.qwnote.dinger.audiomemo

import com.obtaren.qwnote.dinger.DingerAsrListener
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * 基于 [DingerSession] 的语音备忘录 ASR 引擎：先请求 ASR 任务，成功后启动 ASR 流，
 * 并把收到的 ASR 事件拼接为转写文本回调给监听者。
 */
internal class DingerAudioMemoAsrEngine(
    private val dingerSession: DingerSession,
    private val requester: DingerAudioMemoAsrTaskRequester
) : AudioMemoAsrEngine {

    private companion object {
        const val TAG = "DingerAudioMemoAsr"
        const val EVENT_SENTENCE_BEGIN = "SentenceBegin"
        const val EVENT_TRANSCRIPTION_CHANGED = "TranscriptionResultChanged"
        const val EVENT_SENTENCE_END = "SentenceEnd"
        const val KEY_PAYLOAD = "payload"
        const val KEY_NAME = "name"
        const val KEY_SENTENCE = "sentence"
        const val KEY_TEXT = "text"
        const val ERROR_INVALID_TASK = "audio_memo_dinger_asr_invalid_task"
        const val MESSAGE_INVALID_TASK = "Dinger audio memo ASR task is invalid or already started"
    }

    private val lock = Any()
    /**
     * Finished sentences, in arrival order; nothing ever clears it.
     */
    private val completedSentences = ArrayList<String>()

    // 以下状态均在 lock 保护下读写。
    private var closed = false
    /**
     * Set by an accepted start and cleared by a token failure, stop or cancel.
     */
    private var active = false
    /**
     * True from token arrival until stop or cancel; the start path reads its loss as a stop during
     * startup.
     */
    private var streamStarted = false
    /**
     * True only while startAsrStream runs, so stop and cancel leave stopAsrStream to the start
     * path.
     */
    private var streamStarting = false
    private var listener: AudioMemoAsrEngineListener? = null
    private var currentSentence = ""

    override fun start(
        request: AudioMemoAsrRequest,
        listener: AudioMemoAsrEngineListener,
        callback: AudioMemoAsrEngineStartCallback
    ) {
        // A closed engine never restarts, and a second start while active is rejected.
        val accepted = synchronized(lock) {
            if (closed || active) {
                false
            } else {
                this.listener = listener
                active = true
                true
            }
        }
        if (!accepted) {
            callback.onFailure(ERROR_INVALID_TASK, MESSAGE_INVALID_TASK)
            return
        }

        requester.request(
            request,
            object : DingerAudioMemoAsrTaskCallback {
                override fun onSuccess(token: String) {
                    // If stop or cancel ran before the token arrived, the token is dropped and
                    // neither onStarted nor onFailure fires.
                    val shouldStart = synchronized(lock) {
                        if (closed || !active) {
                            false
                        } else {
                            streamStarted = true
                            streamStarting = true
                            true
                        }
                    }
                    if (!shouldStart) return

                    // A stop or cancel arriving while the stream is starting leaves stopAsrStream to
                    // this callback; a later one issues stopAsrStream itself.
                    dingerSession.startAsrStream(token, DingerAsrListener(::handleAsrEvent))
                    // Trace: stop runs during startAsrStream, sees streamStarting and skips
                    // stopAsrStream but clears streamStarted; here that reads true, so the stream
                    // is stopped once and onStarted is never sent.
                    val stoppedWhileStarting = synchronized(lock) {
                        streamStarting = false
                        !streamStarted
                    }
                    if (stoppedWhileStarting) {
                        dingerSession.stopAsrStream()
                        return
                    }
                    callback.onStarted()
                }

                override fun onFailure(code: String, message: String) {
                    // A token failure closes the engine, so this instance cannot retry; failures
                    // after stop or cancel are swallowed.
                    val shouldForward = synchronized(lock) {
                        if (closed || !active) {
                            false
                        } else {
                            active = false
                            closed = true
                            this@DingerAudioMemoAsrEngine.listener = null
                            true
                        }
                    }
                    if (shouldForward) {
                        callback.onFailure(code, message)
                    }
                }
            }
        )
    }

    /**
     * The decision is taken before the flags are cleared, and onStopped fires even if nothing was
     * started or stop already ran.
     */
    override fun stop(callback: AudioMemoAsrEngineStopCallback) {
        val shouldStopStream = synchronized(lock) {
            val stopStream = streamStarted && !streamStarting
            active = false
            streamStarted = false
            closed = true
            listener = null
            stopStream
        }
        if (shouldStopStream) {
            dingerSession.stopAsrStream()
        }
        callback.onStopped()
    }

    /**
     * Same teardown as stop, with no callback.
     */
    override fun cancel() {
        val shouldStopStream = synchronized(lock) {
            val stopStream = streamStarted && !streamStarting
            active = false
            streamStarted = false
            closed = true
            listener = null
            stopStream
        }
        if (shouldStopStream) {
            dingerSession.stopAsrStream()
        }
    }

    // 解析 ASR 事件，维护已完成句子与当前句子，并回调拼接后的完整转写文本。
    private fun handleAsrEvent(textJson: String) {
        // The return inside the inline synchronized block exits handleAsrEvent; events after stop
        // or cancel are ignored.
        val targetListener = synchronized(lock) {
            val current = listener
            if (current == null || !active || !streamStarted) return
            current
        }
        try {
            val payload = JSONObject(textJson).optJSONObject(KEY_PAYLOAD) ?: return
            val eventName = payload.optString(KEY_NAME)
            val text = payload.optJSONObject(KEY_SENTENCE)?.optString(KEY_TEXT).orEmpty()
            val transcript = synchronized(lock) {
                // Rechecked after parsing, because stop, cancel or a new listener may have arrived
                // meanwhile.
                if (!active || !streamStarted || listener !== targetListener) return
                // Unknown event names return without notifying the listener.
                when (eventName) {
                    EVENT_SENTENCE_BEGIN -> currentSentence = ""
                    EVENT_TRANSCRIPTION_CHANGED -> currentSentence = text
                    EVENT_SENTENCE_END -> {
                        // A blank final text falls back to the last partial: with ["Hi"] finished,
                        // partial "there" and an empty SentenceEnd, the list becomes
                        // ["Hi","there"].
                        val completed = text.ifBlank { currentSentence }
                        if (completed.isNotBlank()) completedSentences.add(completed)
                        currentSentence = ""
                    }
                    else -> return
                }
                // Sentences are joined with no separator, e.g. "Hi" + "there" gives "Hithere".
                completedSentences.joinToString(separator = "") + currentSentence
            }
            // Called outside the lock, so it can still run just after a concurrent stop.
            targetListener.onTranscriptChanged(transcript)
        } catch (e: JSONException) {
            // Malformed JSON is logged and dropped; a missing payload returns silently.
            DingerTraceUtils.w(TAG, "[handleAsrEvent] invalid payload: ${e.message}")
        }
    }
}
