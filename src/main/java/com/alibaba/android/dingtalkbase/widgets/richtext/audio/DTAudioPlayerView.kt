/*
 * Renders an audio card with a cover, title, description, seek bar, time label and play/pause
 * button, and drives the VoicePlayer instance from it. setParam stores a DTAudioPlayerParam, and
 * refreshContent rebuilds the text, images and play state. Player callbacks whose id matches
 * param.audioId update the button, the progress and the stored play record. When no background URL
 * is given, the loaded cover is blurred by BlurImageManager; the result returns through
 * BlurCoverCallback to setStyle, which picks a dark or light theme. The player listener and the
 * blur manager are registered on attach and removed on detach, and a seek drag pauses playback and
 * resumes from the dragged position.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.audio

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils
import com.alibaba.android.dingtalkbase.R
import com.alibaba.android.dingtalkbase.blur.BlurImageManager
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkbase.tools.AndTools
import com.alibaba.android.dingtalkbase.tools.DoraemonTools
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil
import com.alibaba.android.dingtalkbase.utils.DateUtil
import com.alibaba.android.dingtalkbase.widgets.voice.OnlySeekableSeekBar
import com.alibaba.android.dingtalkbase.widgets.voice.VoicePlayer
import com.alibaba.android.dingtalkui.utils.ContextUtils
import com.alibaba.android.dingtalkui.widget.loading.DtLoadingViewIft
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.doraemon.impl.MediaIdManagerWrapper
import com.alibaba.selrovel.photokit.rules.TFSImageStrategy
import com.selrovel.protocol.media.MediaIdEncodingException

import unnamed.AuthServiceWrapper
import unnamed.AudioPlayerDurationStore

class DTAudioPlayerView : RelativeLayout {

    private var backgroundView: ImageView? = null
    /**
     * Internal so BlurCoverCallback can compare its tag, which holds the adapted URL of the latest
     * cover request.
     */
    internal var coverView: ImageView? = null
    private var titleView: TextView? = null
    private var descView: TextView? = null
    private var seekBar: OnlySeekableSeekBar? = null
    private var durationView: TextView? = null
    private var playLayout: View? = null
    private var playIcon: IconFontTextView? = null
    private var loadingView: DtLoadingViewIft? = null

    /**
     * Null until setParam; while it is null most methods fall back to defaults or do nothing.
     */
    private var param: DTAudioPlayerParam? = null
    /**
     * True while the latest seek bar change came from the user; setPlayProgress then skips
     * player-driven updates so the thumb is not pulled away mid-drag.
     */
    private var userSeeking = false
    /**
     * Last seek bar position on the 0..MAX_PROGRESS scale, whether set by the user or by code;
     * playAudio converts it into the start position in milliseconds.
     */
    private var progress = 0
    /**
     * Resolved on first use from VoicePlayer.getInstance(); isCurrentAudio decides whether the
     * player's state belongs to this view.
     */
    private val playerHolder by lazy {
        VoicePlayer.getInstance()
    }
    private val playClickListener = View.OnClickListener { view ->
        onPlayClick(view)
    }
    /**
     * Each callback first compares id with param.audioId, because the listener receives events for
     * whatever audio the player is handling; events that do not match are ignored.
     */
    private val playerListener = object : VoicePlayer.AbstractVoicePlayerListenerAdapter() {

        override fun onStart(id: Any?) {
            if (id == param?.audioId) {
                logTrace("onStart, id:$id")
                updatePlayRecord()
                refreshPlayState()
            }
        }

        override fun onResume(id: Any?) {
            if (id == param?.audioId) {
                logTrace("onResume, id:$id")
                updatePlayRecord()
                refreshPlayState()
            }
        }

        // Only the button, bar and time are redrawn on progress; the play record is written on
        // state changes, not on every tick.
        override fun onProgress(id: Any, position: Int, length: Int) {
            if (id == param?.audioId) {
                logTrace("onProgress, id:$id, pos:$position, duration:$length")
                refreshPlayState()
            }
        }

        override fun onPause(id: Any?) {
            if (id == param?.audioId) {
                logTrace("onPause, id:$id")
                updatePlayRecord()
                refreshPlayState()
            }
        }

        override fun onStop(id: Any?) {
            if (id == param?.audioId) {
                logTrace("onStop, id:$id")
                updatePlayRecord()
                refreshPlayState()
            }
        }

        override fun onError(id: Any, errorCode: Int) {
            if (id == param?.audioId) {
                logTrace("onError, id:$id, errorCode:$errorCode")
                updatePlayRecord()
                // 5：音频文件不存在
                if (errorCode == 5) {
                    AndTools.showToast(R.string.audio_file_not_exist)
                } else {
                    AndTools.showToast(R.string.audio_play_failed)
                }
                refreshPlayState()
            }
        }

        override fun onComplete(id: Any) {
            if (id == param?.audioId) {
                logTrace("onComplete, id:$id")
                updatePlayRecord()
                refreshPlayState()
            }
        }

        override fun onRequestStart(id: Any?, url: String?) {
            if (id == param?.audioId) {
                logTrace("onDownload, id:$id, url:$url")
            }
        }

        override fun onRequestFinish(id: Any?, url: String?, size: Int) {
            if (id == param?.audioId) {
                logTrace("onDownloadFinish, id:$id, url:$url, downloadSize:$size")
            }
        }

        // Hands the player this view's context only when it is an Activity, otherwise null.
        override fun getActivity(): Activity? {
            return if (context is Activity) context as Activity else null
        }
    }
    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {

        // Whether this view's audio was playing when the drag began; onStopTrackingTouch uses it
        // to decide whether to resume.
        private var wasPlaying = false

        // Also runs for changes made in code, so a direct progress assignment, as in
        // refreshPlayState's idle case, resets userSeeking to false.
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            userSeeking = fromUser
            this@DTAudioPlayerView.progress = progress

            // 用户操作才更新这个，因为播放时，播放进度回调是相同的逻辑
            if (fromUser) {
                setTimeText(formatDuration(progressToMillis(progress)))
            }
        }

        // Pausing first stops progress callbacks from moving the thumb while the user drags.
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            wasPlaying = isCurrentAudio() && playerHolder.isPlaying()
            if (wasPlaying) {
                playerHolder.pause()
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // Acts if the last progress change came from the user or playback was paused for the
            // touch.
            if (userSeeking || wasPlaying) {
                if (isPlayable(param)) {
                    if (isCurrentAudio()) {
                        // 拖动前正在播放则从拖动位置继续播放，否则显示总时长
                        if (wasPlaying) {
                            // playAudio starts at progressToMillis(progress), the dragged
                            // position; for example, progress 40 of a 150000 ms track starts at
                            // 60000 ms.
                            playAudio(param)
                        } else {
                            // Replaces the time text shown during the drag with the total length.
                            showDuration()
                        }
                    } else {
                        showDuration()
                    }
                }
                // Cleared even when isPlayable fails, so later player updates can move the bar
                // again.
                userSeeking = false
            }
        }
    }

    private val imageMagicianLazy by lazy {
        Doraemon.getArtifact("IMAGE") as ImageMagician
    }

    /**
     * Built on first use with blur enabled; its results reach setStyle through a BlurCoverCallback
     * bound to this view.
     */
    private val blurManagerLazy by lazy {
        BlurImageManager(BlurCoverCallback(this)).apply { setBlurEnabled(true) }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
        : super(context, attrs, defStyleAttr)

    /**
     * Property initializers and init run in declaration order, so seekBarListener and
     * playClickListener already exist when initViews registers them.
     */
    init {
        initViews()
    }

    /**
     * Replaces the data and redraws at once; when the same view is rebound, the cover tag check
     * discards loads started for an earlier param.
     */
    fun setParam(param: DTAudioPlayerParam) {
        logTrace("setParam:$param")
        this.param = param
        refreshContent()
    }

    /**
     * Inflating with this view as root attaches the layout directly, and the seek bar gets the
     * 0..MAX_PROGRESS scale that progressToMillis and getProgressFromPlayer assume.
     */
    private fun initViews() {
        val v = LayoutInflater.from(context)
            .inflate(R.layout.dt_audio_player_view, this)
        applyBackground()
        backgroundView = v.findViewById(R.id.iv_background)
        coverView = v.findViewById(R.id.iv_cover)
        titleView = v.findViewById(R.id.tv_title)
        descView = v.findViewById(R.id.tv_desc)
        seekBar = (v.findViewById<View>(R.id.seekbar) as OnlySeekableSeekBar).apply {
            max = MAX_PROGRESS
            progress = 0
            setOnSeekBarChangeListener(seekBarListener)
        }
        durationView = v.findViewById<View>(R.id.tv_duration) as TextView
        playLayout = v.findViewById(R.id.layout_play)
        playIcon = v.findViewById<View>(R.id.icon_play) as IconFontTextView
        playLayout?.setOnClickListener(playClickListener)
        // The loading view is optional in the layout; when present, its size comes from the
        // text_size_20 dimension.
        loadingView = v.findViewById<DtLoadingViewIft?>(R.id.loading)?.also {
            val size = ContextUtils.getDimensionOffset(context, R.dimen.text_size_20)
            it.setSize(size)
        }
    }

    private fun applyBackground() {
        backgroundView?.setBackgroundResource(R.drawable.dt_bg_audio_player)
    }

    /**
     * The style is reset before the images load, so a blur theme left from an earlier param does
     * not persist; an empty title or desc falls back to a placeholder string, and the play state
     * is redrawn last.
     */
    private fun refreshContent() {
        resetStyle()
        loadBackgroundImage()
        loadCoverImage()
        val title = param?.title
        val desc = param?.desc
        titleView?.text = if (title.isNullOrEmpty()) {
            ContextUtils.getString(context, R.string.dt_im_audio_player_no_content)
        } else {
            title
        }
        descView?.text = if (desc.isNullOrEmpty()) {
            ContextUtils.getString(context, R.string.dt_im_audio_player_no_author)
        } else {
            desc
        }
        refreshPlayState()
    }

    /**
     * Default colors and seek bar drawables, used before or without a blurred background.
     */
    private fun applyVoiceTheme() {
        titleView?.setTextColor(ContextUtils.getColor(context, R.color.ui_common_level1_base_color))
        descView?.setTextColor(ContextUtils.getColor(context, R.color.ui_common_level3_base_color))
        setSeekBarThumb(ContextUtils.getDrawable(context, R.drawable.voice_thumb_normal))
        seekBar?.progressDrawable =
            ContextUtils.getDrawable(context, R.drawable.voice_seekbar_progress)
        durationView?.setTextColor(ContextUtils.getColor(context, R.color.ui_common_level4_base_color))
        playIcon?.setTextColor(ContextUtils.getColor(context, R.color.ui_common_level1_base_color))
        loadingView?.setColor(ContextUtils.getColor(context, R.color.ui_common_level1_base_color))
    }

    /**
     * Used when the blurred cover is dark: white text colors and dark seek bar drawables.
     */
    private fun applyDarkTheme() {
        titleView?.setTextColor(ContextUtils.getColor(context, R.color.ui_common_white1_color))
        descView?.setTextColor(ContextUtils.getColor(context, R.color.ui_common_white3_color))
        setSeekBarThumb(ContextUtils.getDrawable(context, R.drawable.dt_audio_player_seekbar_thumb_dark))
        seekBar?.progressDrawable =
            ContextUtils.getDrawable(context, R.drawable.dt_audio_player_seekbar_progress_dark)
        durationView?.setTextColor(ContextUtils.getColor(context, R.color.ui_common_white4_color))
        playIcon?.setTextColor(ContextUtils.getColor(context, R.color.ui_common_white1_color))
        loadingView?.setColor(ContextUtils.getColor(context, R.color.ui_common_white1_color))
    }

    /**
     * Used when the blurred cover is light, with this view's own color resources.
     */
    private fun applyLightTheme() {
        titleView?.setTextColor(ContextUtils.getColor(context, R.color.dt_audio_player_view_ui_common_level1_base_color))
        descView?.setTextColor(ContextUtils.getColor(context, R.color.dt_audio_player_view_ui_common_level3_base_color))
        setSeekBarThumb(ContextUtils.getDrawable(context, R.drawable.dt_audio_player_seekbar_thumb_light))
        seekBar?.progressDrawable =
            ContextUtils.getDrawable(context, R.drawable.dt_audio_player_seekbar_progress_light)
        durationView?.setTextColor(ContextUtils.getColor(context, R.color.dt_audio_player_view_ui_common_level4_base_color))
        playIcon?.setTextColor(ContextUtils.getColor(context, R.color.dt_audio_player_view_ui_common_level1_base_color))
        loadingView?.setColor(ContextUtils.getColor(context, R.color.dt_audio_player_view_ui_common_level1_base_color))
    }

    /**
     * A 5dp thumb offset is applied together with every thumb change.
     */
    private fun setSeekBarThumb(drawable: Drawable?) {
        seekBar?.thumb = drawable
        seekBar?.thumbOffset = AndTools.dip2px(context, 5f)
    }

    private fun resetStyle() {
        applyBackground()
        applyVoiceTheme()
    }

    /**
     * Receives a cached blur from the cover load or a later one from BlurCoverCallback.putImage;
     * the blurred bitmap becomes the background image, and isDark chooses the theme.
     */
    internal fun setStyle(blurImage: BlurImageManager.BlurImage) {
        backgroundView?.setImageBitmap(blurImage.bitmap)
        if (blurImage.isDark) {
            applyDarkTheme()
        } else {
            applyLightTheme()
        }
    }

    /**
     * An empty bgUrl clears the background image; otherwise a media id is converted to a URL, and
     * if MediaIdEncodingException is thrown the raw value is used as the URL.
     */
    private fun loadBackgroundImage() {
        val bgUrl = param?.bgUrl
        if (bgUrl.isNullOrEmpty()) {
            backgroundView?.setImageBitmap(null)
        } else {
            val realUrl = try {
                MediaIdManagerWrapper.convertToUrl(bgUrl)
            } catch (e: MediaIdEncodingException) {
                bgUrl
            }
            imageMagicianLazy.setImageDrawable(
                    backgroundView,
                    realUrl,
                    null,
                    param?.requestParams,
                    param?.headerParams
            )
        }
    }

    /**
     * The cover URL is resolved the same way as the background, then adapted by TFSImageStrategy
     * to a COVER_SIZE_DP square measured in pixels.
     */
    private fun loadCoverImage() {
        val coverUrl = param?.coverUrl
        if (coverUrl.isNullOrEmpty()) {
            coverView?.setImageBitmap(null)
        } else {
            val realUrl = try {
                MediaIdManagerWrapper.convertToUrl(param?.coverUrl)
            } catch (e: MediaIdEncodingException) {
                coverUrl
            }

            val coverSize = AndTools.dip2px(context, COVER_SIZE_DP)
            val adaptedUrl = TFSImageStrategy.getInstance().adaptUrl(
                    realUrl, coverSize, coverSize, true
            )
            // The tag marks the latest requested cover; onSuccess and BlurCoverCallback.shouldLoad
            // both compare against it to drop results of older requests.
            coverView?.tag = adaptedUrl

            imageMagicianLazy.loadImageDrawable(adaptedUrl,
                    8, false,
                    param?.requestParams, param?.headerParams,
                    object : ImageMagician.DrawableLoadCallback {

                        override fun onException(errorCode: String, reason: String) {
                            logTrace("load cover url:$adaptedUrl exception, code:$errorCode, reason:$reason")
                        }

                        override fun onSuccess(drawable: Drawable) {
                            // A rebind through setParam changes the tag, so a late drawable for an
                            // older URL is discarded here.
                            if (coverView?.tag == adaptedUrl) {
                                coverView?.setImageDrawable(drawable)
                                // The blurred cover becomes the background only when bgUrl is
                                // null or empty. A cached blur is applied at once; otherwise it loads with
                                // radius 25 and arrives through BlurCoverCallback.putImage.
                                if (param?.bgUrl.isNullOrEmpty()) {
                                    val image = blurManagerLazy.getCachedImage(adaptedUrl)
                                    if (image != null) {
                                        setStyle(image)
                                    } else {
                                        blurManagerLazy.setRadiusAndLoad(adaptedUrl, 25f)
                                    }
                                }
                            }
                        }
                    })
        }
    }

    /**
     * true asks for the pause look and false for the play look; the playLayout tag set here is
     * what onPlayClick reads to choose between play and pause.
     */
    private fun updatePlayButton(playOrPause: Boolean) {
        // 默认图标显示：播放按钮
        loadingView?.visibility = View.GONE
        playIcon?.visibility = View.VISIBLE

        if (playOrPause) {
            // Neither playing nor paused counts as still preparing: the spinner replaces the icon,
            // and the playLayout tag keeps its previous value.
            if (!playerHolder.isPlaying() && playerHolder.getPlayState() != VoicePlayer.STATE_PAUSED) {
                loadingView?.visibility = View.VISIBLE
                playIcon?.visibility = View.GONE
            } else {
                playLayout?.tag = PAUSE_TAG
                playIcon?.setText(R.string.icon_pause)
                playLayout?.contentDescription = AuthServiceWrapper.getInstance().getContext()
                    .getString(R.string.dt_accessibility_conversation_video_send_pause)
            }
        } else {
            playLayout?.tag = PLAY_TAG
            playIcon?.setText(R.string.icon_play_arrow)
            playLayout?.contentDescription = AuthServiceWrapper.getInstance().getContext()
                .getString(R.string.dt_accessibility_conversation_video_send_play)
        }
    }

    private fun refreshPlayState() {
        // 播放器状态：0 空闲，1 播放中，2 暂停
        val state = if (isCurrentAudio()) {
            playerHolder.getPlayState()
        } else {
            0
        }
        when (state) {
            // Playing: the label shows elapsed time, for example ratio 0.5 of a 120000 ms track
            // gives 60000 ms.
            1 -> {
                updatePlayButton(true)
                setPlayProgress(getProgressFromPlayer())
                setTimeText(formatDuration(getPlayDurationFromPlayer()))
            }
            // Paused: the bar keeps the player's position, but the label shows the total length.
            2 -> {
                updatePlayButton(false)
                setPlayProgress(getProgressFromPlayer())
                showDuration()
            }
            0 -> {
                updatePlayButton(false)
                setPlayProgress(100)
                seekBar?.progress = 0
                showDuration()
            }
        }
    }

    /**
     * Skipped while the user is dragging, so player progress does not override the thumb.
     */
    private fun setPlayProgress(progress: Int) {
        if (!userSeeking) {
            seekBar?.progress = progress
        }
    }

    /**
     * Stores the param with the player's current playing flag in AudioPlayerDurationStore on each
     * matching state event.
     */
    private fun updatePlayRecord() {
        val playing = playerHolder.isPlaying()
        AudioPlayerDurationStore.INSTANCE.setCurrentParam(param, playing)
    }

    /**
     * The label is visible only when getDuration is positive, so an unknown length hides it.
     */
    private fun setTimeText(text: String) {
        durationView?.text = text
        durationView?.visibility = if (getDuration() > 0) View.VISIBLE else View.GONE
    }

    /**
     * Requires a non-empty current audio id from the player, and both the player's tag and its
     * audio id must equal this view's audioId and resolved audio URL.
     */
    private fun isCurrentAudio(): Boolean {
        val currentAudioUrl = playerHolder.getCurrentAudioId()
        if (currentAudioUrl.isNullOrEmpty()) {
            return false
        }
        return param?.audioId == playerHolder.getCurrentTag() &&
            getAudioUrl() == playerHolder.getCurrentAudioId()
    }

    /**
     * Needs a non-null param and a non-empty resolved URL; the player's tag carries param.audioId
     * for isCurrentAudio, and the start position comes from the last seek bar progress.
     */
    private fun playAudio(param: DTAudioPlayerParam?) {
        if (param == null) {
            return
        }
        val url = getAudioUrl()
        logTrace("play url:$url")
        if (url.isNullOrEmpty()) {
            return
        }
        DoraemonTools.getStatistics().ctrlClicked("dt_audio_widget_play_btn_click")
        playerHolder.play(VoicePlayer.Param().apply {
            tag = param.audioId
            audioId = url
            position = progressToMillis(this@DTAudioPlayerView.progress).toInt()
            duration = param.duration.toInt()
            headParams = param.headerParams
            requestParams = param.requestParams
            extensions = param.extension
            validateRange = false
        })
    }

    /**
     * Maps a 0..MAX_PROGRESS position to milliseconds, for example progress 25 of a 180000 ms
     * track gives 180000*25/100 = 45000; the Long product is taken before dividing, so a small
     * progress is not truncated to 0.
     */
    private fun progressToMillis(progress: Int): Long {
        return getDuration() * progress / MAX_PROGRESS
    }

    /**
     * Also writing param.duration makes later getDuration calls return at the first check, without
     * asking the player or the store.
     */
    private fun saveDuration(duration: Long) {
        AudioPlayerDurationStore.INSTANCE.saveDuration(getAudioUrl(), duration)
        param?.duration = duration
    }

    private fun showDuration() {
        setTimeText(formatDuration(getDuration()))
    }

    /**
     * Elapsed milliseconds, from the player's progress ratio times the known duration; 0 when the
     * duration is unknown.
     */
    private fun getPlayDurationFromPlayer(): Long {
        return (playerHolder.getProgressRatio() * getDuration()).toLong()
    }

    /**
     * The ratio is scaled to 0..MAX_PROGRESS and truncated, for example 0.437 gives 43;
     * development mode logs both values.
     */
    private fun getProgressFromPlayer(): Int {
        val isDevelop = BaseGrayUtil.isDevelopmentMode()
        if (isDevelop) {
            logTrace("player progress:${playerHolder.getProgressRatio()}")
        }
        val progress = (playerHolder.getProgressRatio() * MAX_PROGRESS).toInt()
        if (isDevelop) {
            logTrace("get progress:$progress")
        }
        return progress
    }

    private fun logTrace(msg: String) {
        DingtalkBaseTraceUtils.traceWithTag(TAG, msg)
    }

    /**
     * Order of lookup: a positive param.duration, then the player's duration when this audio is
     * playing (saved for later calls), then the stored duration for the URL; returns 0 when param
     * is null or none of these is positive.
     */
    private fun getDuration(): Long {
        param?.let {
            if (it.duration > 0) {
                return it.duration
            }
            var needsCache: Boolean
            val duration = if (isCurrentAudio() && playerHolder.isPlaying()) {
                needsCache = true
                playerHolder.getCurrentDuration()
            } else {
                needsCache = false
                AudioPlayerDurationStore.INSTANCE.getDuration(getAudioUrl())
            }
            if (duration > 0) {
                if (needsCache) {
                    saveDuration(duration)
                }
                return duration
            }
        }
        return 0
    }

    /**
     * A null or empty audioUrl is returned as it is; otherwise it is converted like the image
     * URLs, but any exception falls back to the raw value.
     */
    private fun getAudioUrl(): String? {
        val url = param?.audioUrl
        if (url.isNullOrEmpty()) {
            return url
        }
        return try {
            MediaIdManagerWrapper.convertToUrl(url)
        } catch (e: Exception) {
            url
        }
    }

    /**
     * Milliseconds are truncated to whole seconds before formatting, for example 45999 gives 45.
     */
    private fun formatDuration(duration: Long): String {
        return DateUtil.formatClockDuration((duration / 1000).toInt())
    }

    /**
     * Checks only for null; empty strings pass, and playAudio then stops on an empty URL.
     */
    private fun isPlayable(param: DTAudioPlayerParam?): Boolean {
        param ?: return false
        return param.audioId != null && param.audioUrl != null
    }

    /**
     * Refreshing on attach picks up playback changes that were missed while the listener was
     * removed.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        playerHolder.addListener(playerListener)
        refreshContent()
        blurManagerLazy.register()
    }

    /**
     * Mirrors attach; putImage also checks attachment, so a blur result that arrives late is
     * dropped.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        playerHolder.removeListener(playerListener)
        blurManagerLazy.unregister()
    }

    /**
     * Without a param nothing happens; with a param that is not playable, a toast appears only
     * when audioUrl is null or empty, and a missing audioId alone does nothing.
     */
    private fun onPlayClick(view: View) {
        // 播放暂停、进度条的逻辑都根据 param 里的信息来，没准备好不相应操作
        param?.let { dtParam ->
            if (isPlayable(dtParam)) {
                // PLAY_TAG starts playback from the bar position; any other tag pauses, but only
                // if this view's audio is the current one.
                if (playLayout?.tag == PLAY_TAG) {
                    playAudio(dtParam)
                } else {
                    if (isCurrentAudio()) {
                        playerHolder.pause()
                    }
                }
            } else {
                val audioUrl = param?.audioUrl
                if (audioUrl.isNullOrEmpty()) {
                    AndTools.showToast(R.string.dt_im_audio_player_no_music)
                }
            }
        }
    }

    companion object {
        private const val TAG = "DTAudioPlayerView"

        private const val PLAY_TAG = "play"
        private const val PAUSE_TAG = "pause"

        /**
         * The seek bar's max and the scale used by every progress conversion in this view.
         */
        private const val MAX_PROGRESS = 100
        private const val COVER_SIZE_DP = 64f
    }
}
