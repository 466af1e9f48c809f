/*
 * A horizontal input bar with menu, voice, keyboard, emotion and add-app buttons, quick-reaction
 * views, a text area, a hold-to-talk view and a banned notice. init inflates either the layout
 * from RichInputLayoutConfig (when a BaseGrayUtil switch is on) or a fixed layout, binds the
 * lateinit views, registers the buttons in viewsByType and makes this view their click listener.
 * onClick reads the view's type back through RichInputViewTypes and forwards it to the menu
 * listener or the OnRichInputClickListener. The mode (Normal or Voice), enabledByType and the
 * banned flag together decide which children are shown or enabled. refreshEmotionIcon chooses the
 * emotion image from a media id or url, a gif tip drawable, or a default or new-arrival icon. The
 * views are bound only by init, so every setter relies on init having run.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.dingtalkbase.R
import com.alibaba.android.dingtalkbase.iconfont.IconFontUtils
import com.alibaba.android.dingtalkbase.iconfont.IconViewUtil
import com.alibaba.android.dingtalkbase.tools.AndTools
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil
import com.alibaba.android.dingtalkbase.utils.PreferenceUtils
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconTextView
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView
import com.alibaba.android.dingtalkui.utils.ContextUtils
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.doraemon.impl.MediaIdManagerWrapper
import com.selrovel.protocol.media.MediaIdManager
import com.selrovel.protocol.media.MediaType

import java.util.EnumMap

import unnamed.DotDrawable
import unnamed.GestureTouchListener
import unnamed.IconDrawable
import unnamed.OnRichInputClickListener
import unnamed.RichInputLayoutConfig
import unnamed.RichInputViewTypes

/**
 * 通用输入面板
 * [R.layout.dt_rich_input_default_view]
 */
class RichInputDefaultView : LinearLayout, View.OnClickListener {

    ///////////////////////// Views /////////////////////////////

    /** 菜单 */
    private lateinit var mBtnMenu: View

    /** 语音 */
    private lateinit var mBtnVoice: DtIconFontTextView

    /** 键盘 */
    private lateinit var mBtnKeyboard: View

    /** 表情 */
    private lateinit var mBtnEmotion: ImageView

    /** 添加 */
    private lateinit var mBtnAddApp: ImageView

    /** 快捷表情 Parent */
    private lateinit var mQuickParentLayout: View

    /** 快捷点赞 */
    private lateinit var mBtnQuickPraise: DtIconFontTextView

    /** 快捷庆祝 */
    private lateinit var mBtnQuickCelebrate: ImageView

    /** 文本内容 Layout */
    private lateinit var mTextContentLayout: View

    /** 文本内容 TextView */
    private lateinit var mTvTextContent: EmojiconTextView

    /** 禁言文本 */
    private lateinit var mTvBanned: TextView

    /** Hold to talk view */
    private lateinit var mTvHoldToTalk: TextView

    ////////////////////////////////////////////////////////////

    private var richInputListener: OnRichInputClickListener? = null
    /**
     * When set, Menu clicks go to this listener instead of richInputListener.
     */
    private var menuClickListener: View.OnClickListener? = null

    /** 是否被屏蔽 */
    private var banned: Boolean = false

    /** 表情默认图标 */
    private var emotionIcon: IconDrawable? = null

    /** 添加默认图标 */
    private var addAppIcon: IconDrawable? = null

    /** gif表情 */
    private var emotionHasGifTips = false

    /** 始终复用同一个Drawable, 有gif表情的时候才加载Drawable */
    private var gifDrawable: Drawable? = null

    /** 表情图标版本是否有更新 */
    private var emotionIconChanged = false

    /**
     * Changed only by switchToNormalMode and switchToVoiceMode; calling switchMode directly
     * updates visibility but leaves this field, and so isVoiceMode, as it was.
     */
    private var mode: RichInputDefaultViewMode = RichInputDefaultViewMode.Normal

    ///////////////////////// Data //////////////////////////////

    private val viewsByType: MutableMap<RichInputViewType, View> = EnumMap<RichInputViewType, View>(RichInputViewType::class.java)
    /**
     * A type with no entry counts as enabled; see isViewEnabled.
     */
    private val enabledByType: MutableMap<RichInputViewType, Boolean> = EnumMap(RichInputViewType::class.java)

    /** 表情图标 mediaId 或 url */
    private val emotionTextByType: MutableMap<RichInputViewType, String?> = EnumMap(RichInputViewType::class.java)

    /**
     * Read once per instance; it gates the v2 hint and text size and the touch forwarding on the
     * text content.
     */
    private val longClickDefaultEnabled: Boolean = BaseGrayUtil.isRichInputLongClickDefaultEnabled()

    /**
     * Property initializers run before the secondary constructor bodies, so init already sees this
     * default config.
     */
    private var viewConfig: RichInputLayoutConfig = RichInputLayoutConfig.FACTORY.createDefault()

    ////////////////////////////////////////////////////////////

    constructor(context: Context?) : super(context) {
        // init runs after the super constructor, so context and the property initializers above
        // are ready when views are inflated.
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    val voiceBtn: View
        get() = mBtnVoice

    /**
     * True only when a non-null, non-empty media id or url is stored for Emotion.
     */
    fun hasEmotionText(): Boolean {
        val text = emotionTextByType[RichInputViewType.Emotion]
        return !text.isNullOrEmpty()
    }

    val keyboardBtn: View
        get() = mBtnKeyboard

    fun getQuickCelebrateView(): ImageView = mBtnQuickCelebrate

    fun getQuickPraiseView(): TextView = mBtnQuickPraise

    /** 添加按钮的 drawable, 为空时使用默认图标 */
    fun setAddAppDrawable(addAppDrawable: Drawable?) {
        // A null argument restores addAppIcon, the icon built during init or bindViews.
        if (addAppDrawable != null) {
            mBtnAddApp.setImageDrawable(addAppDrawable)
        } else {
            mBtnAddApp.setImageDrawable(addAppIcon)
        }
    }

    /** Show/Hide red dot badge on AddApp. */
    fun setAddAppRedDotVisible(visible: Boolean) {
        // Does nothing unless the current drawable is a DotDrawable. After toggling the dot, the
        // same drawable is set on the view again.
        val drawable = mBtnAddApp.drawable
        if (drawable is DotDrawable) {
            drawable.setDotVisible(visible)
            mBtnAddApp.setImageDrawable(drawable)
        }
    }

    fun setBanedText(bannedText: String) {
        mTvBanned.text = bannedText
    }

    /**
     * Enables or disables every view in viewsByType. The text content layout is not in that map,
     * so its click listener checks the banned flag instead.
     */
    private fun setBanned(banned: Boolean) {
        this.banned = banned
        mTvBanned.visibility = if (banned) View.VISIBLE else View.GONE
        // View Enabled
        for ((_, value) in viewsByType) {
            value.isEnabled = !banned
        }
        // The text area stays hidden in voice mode even after a ban is lifted.
        mTvTextContent.visibility = if (banned || isVoiceMode()) View.GONE else View.VISIBLE
        // 被屏蔽时收起键盘
        if (banned) {
            AndTools.hideSoftKeyboard(context, this)
        }
    }

    /**
     * Also makes the whole bar visible, undoing hide().
     */
    fun setBannedState(banned: Boolean) {
        visibility = View.VISIBLE
        setBanned(banned)
    }

    /**
     * Only layoutResId is compared, so a config that differs only in view ids is ignored.
     * Otherwise the children are removed and re-inflated, which rebinds all views and rebuilds
     * viewsByType. enabledByType and emotionTextByType are kept.
     */
    fun setViewConfig(config: RichInputLayoutConfig) {
        if (viewConfig.layoutResId == config.layoutResId) {
            return
        }
        viewConfig = config
        removeAllViews()
        inflateConfiguredLayout()
    }

    fun setEmotionIcon(emotionIcon: String?) {
        // put returns the previous value, so the icon is refreshed only on a real change. For
        // example, setting "a" twice refreshes once, and setting null over null does not refresh.
        val emotionText = emotionTextByType.put(RichInputViewType.Emotion, emotionIcon)
        if (emotionText != emotionIcon) {
            refreshEmotionIcon()
        }
    }

    fun setEmotionHasGifTips(emotionHasGifTips: Boolean) {
        // Refreshes only when the flag actually flips.
        if (this.emotionHasGifTips != emotionHasGifTips) {
            this.emotionHasGifTips = emotionHasGifTips
            refreshEmotionIcon()
        }
    }

    fun getEmotionHasGifTips(): Boolean {
        return emotionHasGifTips
    }

    fun setOnRichInputClickListener(richInputListener: OnRichInputClickListener?) {
        this.richInputListener = richInputListener
    }

    fun setMenuButtonOnClickListener(listener: View.OnClickListener?) {
        menuClickListener = listener
    }

    fun setTextHint(text: CharSequence?) {
        mTvTextContent.hint = text
    }

    fun setText(text: CharSequence?) {
        mTvTextContent.text = text
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setHoldToTalkOnTouchListener(listener: View.OnTouchListener) {
        // The hold-to-talk view always receives the listener. The text content receives it only
        // under the long-click switch.
        mTvHoldToTalk.setOnTouchListener(listener)
        if (longClickDefaultEnabled) {
            // 文本区域: 点击转发给文本布局, 触摸事件转发给 listener
            val customTouchListener = GestureTouchListener({ mTextContentLayout.performClick() }, listener::onTouch)
            mTvTextContent.setOnTouchListener(customTouchListener)
        }
    }

    /**
     * Mode is left untouched here. Emotion, quick-parent and quick-praise visibility follow
     * enabledByType. Quick-celebrate is not touched, and the text content is shown even while
     * banned.
     */
    fun showNormalButtons() {
        mBtnVoice.visibility = View.VISIBLE
        mBtnKeyboard.visibility = View.GONE
        val emotionVisible = isViewEnabled(RichInputViewType.Emotion)
        mBtnEmotion.visibility = if (emotionVisible) View.VISIBLE else View.GONE
        val qpVisible = isViewEnabled(RichInputViewType.QuickParent)
        mQuickParentLayout.visibility = if (qpVisible) View.VISIBLE else View.GONE
        val qpRight = isViewEnabled(RichInputViewType.QuickPraise)
        mBtnQuickPraise.visibility = if (qpRight) View.VISIBLE else View.GONE
        mTvHoldToTalk.visibility = View.GONE
        mTvTextContent.visibility = View.VISIBLE
    }

    fun switchToNormalMode() {
        mode = RichInputDefaultViewMode.Normal
        switchMode(mode)
    }

    /**
     * Hides every emotion and quick button whatever enabledByType says. Only the keyboard button
     * and hold-to-talk remain.
     */
    fun showVoiceButtons() {
        mBtnVoice.visibility = View.GONE
        mBtnKeyboard.visibility = View.VISIBLE
        // Hide emotion & quick parent
        mBtnEmotion.visibility = View.GONE
        mQuickParentLayout.visibility = View.GONE
        mBtnQuickPraise.visibility = View.GONE
        // Show Hold to talk
        mTvHoldToTalk.visibility = View.VISIBLE
        // Hide text content
        mTvTextContent.visibility = View.GONE
    }

    fun switchToVoiceMode() {
        mode = RichInputDefaultViewMode.Voice
        switchMode(mode)
    }

    /**
     * Any other mode value leaves visibility unchanged.
     */
    fun switchMode(mode: RichInputDefaultViewMode) {
        when (mode) {
            RichInputDefaultViewMode.Voice -> showVoiceButtons()
            RichInputDefaultViewMode.Normal -> showNormalButtons()
            else -> {}
        }
    }

    ///////////////////////// Init ////////////////////////////////

    fun init() {
        // With the switch on, the configured layout path does all binding and returns. The rest of
        // init builds the same bindings from the fixed layout's ids.
        if (BaseGrayUtil.isRichInputDefaultInitEnabled()) {
            inflateConfiguredLayout()
            return
        }

        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.dt_rich_input_default_view, this)

        orientation = HORIZONTAL
        //button
        mBtnMenu = findViewById(R.id.btn_menu)
        mBtnVoice = findViewById(R.id.btn_voice)
        mBtnKeyboard = findViewById(R.id.btn_keyboard)
        mBtnEmotion = findViewById(R.id.btn_emotion)
        // The default icons are kept in fields so that setAddAppDrawable(null) and
        // applyEmotionIcon can restore them later.
        emotionIcon = createIcon(R.string.ding_icons_Emoji_L_outlined).also {
            mBtnEmotion.setImageDrawable(it)
        }
        mBtnAddApp = findViewById(R.id.btn_add_app)
        addAppIcon = createIcon(R.string.ding_icons_AddWithcircle_L_outlined).also {
            mBtnAddApp.setImageDrawable(it)
        }

        // View type mapping
        mapOf(
            RichInputViewType.Menu to mBtnMenu,
            RichInputViewType.Voice to mBtnVoice,
            RichInputViewType.KeyBoard to mBtnKeyboard,
            RichInputViewType.Emotion to mBtnEmotion,
            RichInputViewType.AddApp to mBtnAddApp
        ).also { map ->
            viewsByType.putAll(map)
            // Only these five buttons get this view as click listener and a type tag. The quick
            // views below are added to viewsByType only for enabling and visibility.
            map.forEach {
                val key = it.key
                val value = it.value
                value.setOnClickListener(this)
                RichInputViewTypes.setViewType(value, key)
            }
        }

        mQuickParentLayout = findViewById(R.id.layout_quick_parent)
        viewsByType[RichInputViewType.QuickParent] = mQuickParentLayout
        mBtnQuickPraise = findViewById(R.id.btn_quick_praise)
        viewsByType[RichInputViewType.QuickPraise] = mBtnQuickPraise
        mBtnQuickCelebrate = findViewById(R.id.btn_quick_celebrate)
        viewsByType[RichInputViewType.QuickCelebrate] = mBtnQuickCelebrate

        mTextContentLayout = findViewById(R.id.layout_text_content)
        mTvTextContent = findViewById(R.id.tv_text_content)
        // Under the long-click switch, the hint becomes the v2 string and the text size comes from
        // a dimension in pixels.
        if (longClickDefaultEnabled) {
            mTvTextContent.hint = ContextUtils.getString(context, R.string.dt_rich_input_text_hint_default_v2)
            mTvTextContent.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ContextUtils.getDimensionOffset(
                    context,
                    R.dimen.dt_rich_input_panel_default_text_size
                ).toFloat()
            )
        }
        // This click is ignored while banned, because setBanned never disables this layout.
        mTextContentLayout.setOnClickListener { v -> if (!banned) onClick(v) }
        mTvHoldToTalk = findViewById(R.id.tv_hold_to_talk)
        RichInputViewTypes.setViewType(mTextContentLayout, RichInputViewType.DefaultText)

        mTvBanned = findViewById(R.id.tv_banned)

        // Computes emotionIconChanged so the first refresh can show the new-arrival icon.
        updateEmotionIconVersion()
    }

    fun updateEmotionIconVersion() {
        // For example, a remote version of 3 against a stored 2 gives true. Because the stored
        // value defaults to 0, any positive version counts as new until markEmotionIconSeen saves
        // it.
        emotionIconChanged = BaseGrayUtil.getEmotionVersion("emotionIconVersion") >
            PreferenceUtils.getUserInt("pref_key_emotion_icon_version", 0)
    }

    fun isVoiceMode(): Boolean {
        return mode == RichInputDefaultViewMode.Voice
    }

    // 点击事件
    override fun onClick(v: View?) {
        // Views without a type tag, or a null view, are ignored.
        val type = RichInputViewTypes.getViewType(v)
        if (type != null) {
            // If menuClickListener is set it consumes the click and returns. Otherwise the Menu
            // type falls through to richInputListener.
            if (type == RichInputViewType.Menu) {
                // menu click
                menuClickListener?.let {
                    it.onClick(v)
                    return
                }
            }
            // 语音模式下不响应文本区域的点击
            if (type != RichInputViewType.DefaultText || !isVoiceMode()) {
                richInputListener?.onRichInputClick(type, v)
            }
        }
    }

    /**
     * The layout is inflated into this view without removing existing children. setViewConfig and
     * rebuildLayout remove them first; init calls this on an empty view.
     */
    fun inflateConfiguredLayout() {
        val cfg = viewConfig
        val inflater = LayoutInflater.from(context)
        inflater.inflate(cfg.layoutResId, this)
        orientation = HORIZONTAL
        bindViews(cfg)
        registerTypeViews()
        updateEmotionIconVersion()
    }

    fun bindViews(cfg: RichInputLayoutConfig) {
        mBtnMenu = findViewById(cfg.menuButtonId)
        mBtnVoice = findViewById(cfg.voiceButtonId)
        // Under the voice mix switch, the voice button's icon-font text is replaced by a different
        // glyph.
        if (BaseGrayUtil.isVoiceMixInputEnabled()) {
            mBtnVoice.text = ContextUtils.getString(context, R.string.ding_icons_VoiceInputChat_L_outlined)
        }
        mBtnKeyboard = findViewById(cfg.keyboardButtonId)
        mBtnEmotion = findViewById(cfg.emotionButtonId)
        mBtnAddApp = findViewById(cfg.addAppButtonId)
        mQuickParentLayout = findViewById(cfg.quickParentLayoutId)
        mBtnQuickPraise = findViewById(cfg.quickPraiseButtonId)
        mBtnQuickCelebrate = findViewById(cfg.quickCelebrateButtonId)
        mTextContentLayout = findViewById(cfg.textContentLayoutId)
        mTvTextContent = findViewById(cfg.textContentViewId)
        mTvHoldToTalk = findViewById(cfg.holdToTalkViewId)
        mTvBanned = findViewById(cfg.bannedTextViewId)
        // Fresh default icons are set on every bind. A custom emotion icon is not re-applied until
        // refreshEmotionIcon runs again.
        emotionIcon = createIcon(R.string.ding_icons_Emoji_L_outlined).also {
            mBtnEmotion.setImageDrawable(it)
        }
        addAppIcon = createIcon(R.string.ding_icons_AddWithcircle_L_outlined).also {
            mBtnAddApp.setImageDrawable(it)
        }
    }

    fun registerTypeViews() {
        val mapping = mapOf(
            RichInputViewType.Menu to mBtnMenu,
            RichInputViewType.Voice to mBtnVoice,
            RichInputViewType.KeyBoard to mBtnKeyboard,
            RichInputViewType.Emotion to mBtnEmotion,
            RichInputViewType.AddApp to mBtnAddApp
        )
        // Clearing drops entries that still point at views from the previous layout.
        viewsByType.clear()
        viewsByType.putAll(mapping)
        mapping.forEach { (type, view) ->
            view.setOnClickListener(this)
            RichInputViewTypes.setViewType(view, type)
        }
        viewsByType[RichInputViewType.QuickParent] = mQuickParentLayout
        viewsByType[RichInputViewType.QuickPraise] = mBtnQuickPraise
        viewsByType[RichInputViewType.QuickCelebrate] = mBtnQuickCelebrate
        // The same banned-gated click and DefaultText tag as in the fixed-layout path of init.
        mTextContentLayout.setOnClickListener { v -> if (!banned) onClick(v) }
        RichInputViewTypes.setViewType(mTextContentLayout, RichInputViewType.DefaultText)
    }

    /**
     * Re-inflates with the current config even when layoutResId is unchanged, unlike
     * setViewConfig.
     */
    fun rebuildLayout() {
        removeAllViews()
        inflateConfiguredLayout()
    }

    /**
     * Stores the current remote version so that later updateEmotionIconVersion calls yield false.
     * The refresh then swaps the new-arrival icon back to the default.
     */
    fun markEmotionIconSeen() {
        if (emotionIconChanged) {
            emotionIconChanged = false
            PreferenceUtils.setUserInt("pref_key_emotion_icon_version", BaseGrayUtil.getEmotionVersion("emotionIconVersion"))
            refreshEmotionIcon()
        }
    }

    /** StringRes 构建Drawable */
    fun createIcon(defaultIconRes: Int): IconDrawable {
        // The same dimension is used for width and height, so icons are square.
        val size = ContextUtils.getDimensionOffset(context, R.dimen.dt_rich_input_panel_icon_size)
        return IconViewUtil.createIconDrawableWithColorStateList(context, defaultIconRes, inputIconColor, size, size)
    }

    /**
     * A new ColorStateList is built on each access, with normal, pressed and disabled colors. The
     * disabled color applies when setBanned disables the buttons.
     */
    private val inputIconColor: ColorStateList
        get() = IconFontUtils.createIconColorStateList(
            ContextUtils.getColor5(context, R.color.input_icon_text_color_normal),
            ContextUtils.getColor5(context, R.color.input_icon_text_color_pressed),
            ContextUtils.getColor5(context, R.color.input_icon_text_color_disable)
        )

    /**
     * The emoji size of the text content, converted from pixels to dp.
     */
    val emotionSizeDp: Float
        get() = AndTools.pxToDp(context, mTvTextContent.emojiconSize.toFloat()).toFloat()

    /**
     * The quick-parent layout stays hidden in the Voice mode field regardless of the request.
     * Other children are toggled directly, and a null child, such as a type missing from
     * viewsByType, is ignored.
     */
    fun setQuickParentItemVisible(child: View?, visible: Boolean) {
        val isQuickParent = child == mQuickParentLayout
        if (isQuickParent) {
            setQuickParentVisible(visible && mode != RichInputDefaultViewMode.Voice)
        } else if (child != null) {
            child.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Shown only when both requested and enabled. For example, after setTypeEnabled(Emotion,
     * false), a call to setViewTypeVisible(Emotion, true) hides the button.
     */
    fun setViewTypeVisible(type: RichInputViewType, visible: Boolean) {
        setQuickParentItemVisible(viewsByType[type], visible && isViewEnabled(type))
    }

    /**
     * Disabling hides the view at once. Enabling does not show it; a later setViewTypeVisible,
     * switchMode or refresh must do that.
     */
    fun setTypeEnabled(type: RichInputViewType, enabled: Boolean) {
        enabledByType[type] = enabled
        if (!enabled) {
            setViewTypeVisible(type, false)
        }
    }

    fun isViewEnabled(type: RichInputViewType): Boolean {
        val enabled = enabledByType[type]
        return if (enabled == null) true else enabled
    }

    /**
     * If the tag holds an AnimatorSet, it is cancelled when running and the tag is cleared before
     * the visibility is set.
     */
    private fun setQuickParentVisible(visible: Boolean) {
        val layout = mQuickParentLayout
        val tag = layout.tag
        if (tag is AnimatorSet) {
            if (tag.isRunning) {
                tag.cancel()
            }
            layout.tag = null
        }
        layout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun hide() {
        visibility = View.GONE
    }

    /** from media id or url */
    fun ImageView.setEmotionIcon(iconYXAtIdOrYXUrl: String?): Boolean {
        val imageView = this
        // check iconUrl
        if (iconYXAtIdOrYXUrl.isNullOrEmpty()) return false

        var isGif = false
        val imgUrl = try {
            isGif = MediaIdManager.matchesType(iconYXAtIdOrYXUrl, MediaType.IMAGE_GIF)
            MediaIdManagerWrapper.transferToHttpUrl(iconYXAtIdOrYXUrl)
        } catch (e: Exception) {
            null
        }

        if (imgUrl.isNullOrEmpty()) return false

        // The image loader is fetched from Doraemon by the "IMAGE" key and cast directly.
        val imageMagician = Doraemon.getArtifact("IMAGE") as ImageMagician
        imageMagician.setImageDrawable(
            imageView,
            imgUrl, null, if (isGif) 2 else 0, false, false, null
        )
        return true
    }

    /**
     * Shows the new-arrival drawable while emotionIconChanged is set, and the default emotionIcon
     * otherwise.
     */
    fun ImageView.applyEmotionIcon() {
        val imageView = this
        val emotionIcon = R.drawable.ic_emotion_new_arrival
        scaleType = ImageView.ScaleType.FIT_CENTER
        if (emotionIconChanged) {
            imageView.setImageResource(emotionIcon)
        } else {
            imageView.setImageDrawable(this@RichInputDefaultView.emotionIcon)
        }
    }

    /**
     * The gif drawable is loaded once and reused. It is started only if it is an
     * AnimationDrawable.
     */
    fun ImageView.applyGifDrawable() {
        val imageView = this
        if (gifDrawable == null) {
            gifDrawable = ContextUtils.getDrawable2(this@RichInputDefaultView.context, R.drawable.topic_gif)
        }
        imageView.setImageDrawable(gifDrawable)
        (gifDrawable as? AnimationDrawable)?.start()
    }

    /**
     * For a disabled type the button is hidden and nothing else happens. Otherwise it is shown
     * unless in voice mode, and the image is chosen from the custom icon, then the gif tip, then
     * the default. For example, enabled in Normal mode with no stored text and gif tips on, the
     * button is visible, setEmotionIcon returns false, and the gif drawable is applied.
     */
    fun refreshEmotionIcon() {
        val type = RichInputViewType.Emotion
        val view = mBtnEmotion
        val visible = isViewEnabled(type)
        setViewTypeVisible(type, visible)
        if (!visible) {
            return
        }
        setViewTypeVisible(type, !isVoiceMode())
        if (!view.setEmotionIcon(emotionTextByType[type])) {
            if (emotionHasGifTips) {
                view.applyGifDrawable()
            } else {
                view.applyEmotionIcon()
            }
        }
    }
}
