/*
 * Downloads the "hbal_se" dynamic library when the service is created. Once it loads, subtitle
 * visibility follows the host member's microphone, and session events are watched for audio
 * language detection. Each new non-empty language is reported through the conference controller's
 * updateTitle under "detected_lang", and the result is only logged. Listeners are added only after
 * a successful load and are removed in onDestroy.
 */
package com.alibaba.android.mozisdk.conf.service

import android.content.Context
import com.alibaba.android.dingtalkbase.dso.DynamicSoManager
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict
import com.alibaba.android.mozisdk.conf.subtitle.SubtitleService
import com.alibaba.android.mozisdk.statistic.Event
import com.alibaba.android.mozisdk.utils.DDLog
import owt.base.McsCode
import unnamed.ApiError
import unnamed.ConferenceController
import unnamed.DDLogUtil
import unnamed.DebugLog
import unnamed.RefreshListener
import unnamed.ResultCallback6

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.PRE)
internal class VoiceRecognizeLanguageService : BaseService(), RefreshListener, ConfMember.StateChangeListener,
    IConfSession.SessionEventListener {

    /**
     * The last language reported, or null before the first detection; updateLanguage compares
     * against it to skip repeats.
     */
    private var detectedLanguage: String? = null
    /**
     * Resolved on first use from the download callback or a mic change, so the session must
     * already be set by then.
     */
    private val subtitleService by lazy { session.getComponent(SubtitleService::class.java) }
    override fun onConfReady() {
    }

    override fun onCreate(context: Context, session: IConfSession) {
        this.context = context
        this.session = session
        loadAlgorithmEngine()
    }

    override fun onRefresh() {

    }

    fun updateLanguage(language: String?) {
        if (language == null || language.isEmpty()) {
            return
        }
        // For example, the detections "en", "en", "zh" report twice, because the second "en"
        // returns here.
        if (language == detectedLanguage) {
            return
        }
        // detectedLanguage changes whether or not the report later fails, so a failed report is
        // not retried for the same language.
        reportDetectedLanguage(language)
        // update language
        detectedLanguage = language
    }

    private fun loadAlgorithmEngine() {
        val soCallback = object : DynamicSoManager.DynamicSoCallback {
            override fun onStart() {
            }

            override fun onProgress(result: Void?, progress: Int) {
            }

            override fun onSuccess(result: Void?) {
                DDLog.error(TAG, "init hbal_se success")
                // A download that finishes after onDestroy would otherwise add listeners that are
                // never removed.
                if (destroyed) {
                    return
                }
                //开麦并且回覆成功时打开字幕
                if (session.getHostMember().isMicOpen()) {
                    subtitleService.setSubtitleVisible(true)
                }
                session.getHostMember().addStateChangeListener(this@VoiceRecognizeLanguageService)
                session.addEventListener(this@VoiceRecognizeLanguageService)
            }

            override fun onException(errorCode: String?, errorMsg: String?) {
                DDLogUtil.logError("init hbal_se error: ", errorMsg, TAG)
            }
        }
        DynamicSoManager.getInstance().downloadSo("hbal_se", soCallback)
    }

    private fun reportDetectedLanguage(language: String) {
        // Without a controller component nothing is reported, yet the caller still records the
        // language as detected.
        val controller = session.getComponent(ConferenceController::class.java) ?: return
        controller.updateTitle("detected_lang", language, ReportCallback(language))
    }

    override fun onDestroy() {
        destroyed = true
        session.getHostMember().removeStateChangeListener(this)
        session.removeEventListener(this)
    }

    override fun onEvent(e: Event) {
        // Only the language detector event is handled; its detail string is the language passed
        // on.
        if (e.code == McsCode.kMcsAudioLangDetector.code){
            updateLanguage(e.detail)
        }
    }

    override fun onStateChanged(event: ConfMember.StateChangeEvent?) {
        if (event?.type == ConfMember.StateType.Mic) {
            // Subtitles are shown while the member's mic is open and hidden when it closes.
            subtitleService.setSubtitleVisible(event.member.isMicOpen)
        }
    }

    private class ReportCallback(private val language: String) : ResultCallback6<Any?> {
        override fun onFail(error: ApiError) {
            DDLog.error(TAG, "Report detected language failed: " + error.toString())
        }

        override fun onSuccess(disposed: Any?) {
            DebugLog.appendAndLog(StringBuilder("Report detected language success: "), language, TAG)
        }
    }

    companion object {
        const val TAG = "VoiceRecognizeLanguageService"
    }
}
