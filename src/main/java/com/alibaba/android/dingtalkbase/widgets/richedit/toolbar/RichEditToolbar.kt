/*
 * Builds a rich-text input toolbar as a vertical LinearLayout with four parts: a setting bar of
 * chips for timing and mute, a horizontally scrolling button row with a literal sub toolbar, a
 * sticky area holding the add-app, emotion and send buttons, and a footer container that is shown
 * in place of the keyboard. Buttons are created once into mButtonMap and laid out by group on
 * request. Every tap funnels through onClick, which either hands the button to an outside listener
 * or toggles a footer through toggleFooterView, while footer helpers share mFooterMap and the
 * footer height follows the reported keyboard height. setEditor must be called before any
 * editor-facing method because mEditor is lateinit, and the voice-mix and AI-reply helpers are
 * built lazily on first use.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.text.Layout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.android.dingtalkbase.R
import com.alibaba.android.dingtalkbase.models.EmotionTabModel
import com.alibaba.android.dingtalkbase.net.NetState
import com.alibaba.android.dingtalkbase.tools.AndTools
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil
import com.alibaba.android.dingtalkbase.utils.CollectionUtils
import com.alibaba.android.dingtalkbase.utils.SoftInputUtils
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.Effects
import com.alibaba.android.dingtalkbase.widgets.richedit.media.MediaAction
import com.alibaba.android.dingtalkbase.widgets.richedit.media.MediaInfo
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.AbsRichEditMixVoiceInputHelper
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.BaseRichEditButton
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonAI
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonAddApp
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonAt
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonAttachment
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonBold
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonBullet
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonDivider
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonDraft
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonEmotion
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonFontColor
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonFontFamily
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonGroupEnum
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonHideKeyboard
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonImage
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonIndent
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonItalic
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonLink
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonLiteral
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonMute
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonNumber
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonOutdent
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonStrikeThrough
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTiming
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonVoice
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonVoiceMix
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.setting.RichEditSettingView
import com.alibaba.android.dingtalkbase.widgets.timing.TimePickerDialogFragment
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionPanel
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceInputPanel
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceInputViewModel
import com.alibaba.android.dingtalkui.utils.ContextUtils
import com.alibaba.android.dingtalkui.widget.button.DtButton
import com.alibaba.android.dingtalkui.widget.button.size.SmallSize
import com.alibaba.wukong.im.base.IMUtils
import java.text.SimpleDateFormat
import java.util.EnumMap
import unnamed.AIReplyFooterHelper
import unnamed.LoadingFooterHolder
import unnamed.ButtonSizeSpec
import unnamed.ChatAppButton
import unnamed.CloseCallback
import unnamed.DateFormatFactory
import unnamed.Logger11
import unnamed.EmotionButton
import unnamed.ListFooter
import unnamed.RichEditToolbar2
import unnamed.MediaChooserManager
import unnamed.RichEditButtonCallback
import unnamed.RichEditButtonListener
import unnamed.RichEditButtonSelectedListener
import unnamed.RichEditToolbarItem
import unnamed.RichEditVoiceButton
import unnamed.RichEditorView
import unnamed.RichTextSpanProvider
import unnamed.RichToolbarListener
import com.alibaba.android.dingtalkbase.tools.DoraemonTools
import unnamed.BaseToolbar
import unnamed.ValueClickableSpan
import unnamed.VoiceMixInputHelper
import unnamed.VoiceMixInputHelperV2
import unnamed.VoiceCallbackHolder
import unnamed.VoiceMixInputListener
import unnamed.VoiceToTextButton

/**
 * Implements RichEditorView so an editor controller can drive it, and acts as its own click
 * listener for every laid-out button and for the add-app and sticky emotion buttons.
 */
class RichEditToolbar : LinearLayout, RichEditorView, View.OnClickListener {

    companion object {
        const val TAG: String = "RichEditToolbar"
        const val BUTTON_ICON_SIZE_DP = 21.0f
        /**
         * Upper bound on the spacing that calculateButtonSpacing returns; it is converted to
         * pixels at call time.
         */
        const val MAX_BUTTON_SPACING_DP = 50.0f

        /**
         * Number of buttons the even-spacing calculation assumes must fit across the screen width;
         * getMinButtonCnt chooses between this and the slim count using the voice-mix V2 switch.
         */
        const val DEFAULT_MIN_BUTTON_COUNT = 6
        const val MIN_BUTTON_COUNT_SLIM = 7

        @ColorRes
        @JvmField
        val LINE_COLOR: Int = R.color.ui_common_line_light_color
        const val DEFAULT_DP_SCALE = 1.0f
    }

    /**
     * Receives effect changes from setBold, setItalic, setStrikethrough and setFontColor, and
     * panel state from onSubToolbarVisibilityChanged; setToolbarListener also hands it to the
     * literal delegate and the media chooser.
     */
    internal var mRichEditToolbarListener: RichToolbarListener? = null
    /**
     * Notified only when the time picker is dismissed; the time selection itself is handled inside
     * the toolbar.
     */
    private var mTimePickerListener: TimePickerDialogFragment.OnTimeSelectedListener? = null
    private var mAtClickListener: View.OnClickListener? = null
    private var mAIReplyClickListener: View.OnClickListener? = null
    /**
     * Asked first in onClick through canHandle; when it claims a button, the toolbar's own
     * handling is skipped entirely. It is also the fallback target for AT, IMAGE, DRAFT, AI and
     * delegated VOICE clicks.
     */
    private var mRichEditButtonClickListener: RichEditButtonListener? = null
    private var mRichEditButtonSelectedListener: RichEditButtonSelectedListener? = null
    /**
     * Called with this toolbar as the view when the time picker is cancelled.
     */
    private var mShowTimingInfoClickListener: View.OnClickListener? = null
    private var mVoiceMixInputListener: VoiceMixInputListener? = null
    /**
     * Built in initLiteralDelegate; the LITERAL button toggles it.
     */
    private lateinit var mSubToolbarOfLiteral: BaseToolbar
    private var mEmotionHandler: RichTextSpanProvider? = null
    /**
     * Set only through setEditor; getEditor, keyboard show and hide, focus queries and
     * startVoiceMixInput read it, and they throw UninitializedPropertyAccessException if it was
     * never set.
     */
    private lateinit var mEditor: RichEditText
    private var mMediaChooserManager: MediaChooserManager? = null

    /**
     * Whether the buttons are always spread evenly over the toolbar width.
     */
    private var mButtonsEvenly = false

    /**
     * Timestamp of the chosen timing, which setTiming formats as milliseconds; 0 means no timing,
     * and clearTiming sets it back to 0.
     */
    var timingTimestamp: Long = 0L
        private set
    /**
     * Gates the sticky emotion button: that button is shown only while this is true and the sub
     * toolbar is hidden.
     */
    private var mStickyEmotionEnable = false
    /**
     * Created in initLiteralDelegate during construction; setToolbarListener,
     * dispatchLiteralInput, setLiteralFormat and onVisibilityAggregated all rely on it.
     */
    private lateinit var mLiteralDelegate: LiteralButtonListenerDelegate
    private lateinit var mSettingBarLayout: View
    private lateinit var mSettingBarContainer: LinearLayout
    private lateinit var mToolbarLayout: HorizontalScrollView
    private lateinit var mToolbarContainer: LinearLayout
    private lateinit var mStickyLayout: View
    /**
     * Sent along with every click count in onClick; may be null.
     */
    private var mStatisticsArgs: Map<String, String>? = null
    private lateinit var mStickyGradient: View
    private lateinit var mBtnSend: DtButton
    private lateinit var mBtnEmotion: RichEditButtonEmotion
    private lateinit var mBtnAddApp: RichEditButtonAddApp
    private lateinit var mSubToolbarLayout: HorizontalScrollView
    private lateinit var mSubToolbarContainer: LinearLayout
    private lateinit var mInputFooterContainer: View
    /**
     * Handed to the voice-mix helper each time a recording starts, so a model set after the helper
     * was built still reaches the next session.
     */
    private var mVoiceInputViewModel: VoiceInputViewModel? = null
    /**
     * Built lazily by initVoiceMixInputHelper on the first startVoiceMixInput and null until then,
     * so net-state, volume and send-listener calls on it are skipped before that point.
     */
    private var mVoiceMixInputHelper: AbsRichEditMixVoiceInputHelper? = null
    /**
     * View inflated from the voice-mix ViewStub; showVoiceView and hideVoiceView toggle its
     * visibility.
     */
    private var mVoiceMixActiveView: View? = null
    private var mAIReplyActiveView: View? = null
    /**
     * True from the helper's onStart callback until endVoiceMixInput runs; the lifecycle observer
     * reads it to stop a recording when the activity stops.
     */
    private var mVoiceMixActive = false
    /**
     * Holds every button from getBtnList keyed by its type, in creation order. layoutButtons picks
     * buttons from here, so a type without an entry is never shown.
     */
    private val mButtonMap: MutableMap<RichEditButtonTypeEnum, BaseRichEditButton> = LinkedHashMap()
    /**
     * Views outside mButtonMap whose selected state matters to canHideFooter and resetButtonState;
     * only toggleAIReplyFooterView puts a view here, under AI_REPLY.
     */
    private val mExtraViewMap: MutableMap<RichEditButtonTypeEnum, View> = LinkedHashMap()
    /**
     * Chips shown in the setting bar, keyed by button type. Entries are set to null rather than
     * removed, so the LinkedHashMap keeps each key's first slot; initViews seeds TIMING before
     * MUTE, so the timing chip is laid out ahead of the mute chip.
     */
    private val mSettingViewMap: MutableMap<RichEditButtonTypeEnum, RichEditSettingView?> = LinkedHashMap()
    /**
     * Created on first read through AiReplyInputHelperInitializer and may be null, so every use
     * goes through a safe call.
     */
    private val mAIReplyInputHelper: LoadingFooterHolder? by lazy(AiReplyInputHelperInitializer(this))
    /**
     * Starts as NONE, so setToolbarMode(NONE) is a no-op and the sticky layout keeps whatever
     * visibility the layout file gave it until another mode is set.
     */
    private var mToolbarMode = RichEditToolbarMode.NONE
    /**
     * Lasting gate for the add-app button: setBtnAddAppVisible shows the button only when this
     * flag and the requested visibility are both true.
     */
    private var mHasAddApp = true
    /**
     * Filled without duplicates by addInputFooterListener; getInputFooterListeners returns this
     * same list, not a copy.
     */
    private var mInputFooterListeners: MutableList<RichEditButtonCallback> = ArrayList()
    /**
     * Footer items keyed by button type and handed to every footer helper below. The toolbar only
     * reads it (canHideFooter, resetAllButtons, isInputFooterShowing, resetButtonState), so its
     * entries come from those helpers; as an EnumMap it iterates in enum declaration order.
     */
    private val mFooterMap: MutableMap<RichEditButtonTypeEnum, RichEditToolbarItem> =
        EnumMap(RichEditButtonTypeEnum::class.java)
    /**
     * The footer helpers are built during property initialization, before the init block inflates
     * the layout, and each one receives this toolbar and the shared footer map.
     */
    private var mAddAppFooter = ChatAppButton(this, mFooterMap)
    private var mEmotionFooter = EmotionButton(this, mFooterMap)
    private var mBulletFooter = ListFooter(this, RichEditButtonTypeEnum.BULLET, mFooterMap)
    private var mNumberFooter = ListFooter(this, RichEditButtonTypeEnum.NUMBER, mFooterMap)
    private val mVoiceFooter = RichEditVoiceButton(this, mFooterMap)
    private val mVoiceToTextFooter = VoiceToTextButton(this, mFooterMap)
    private var mAIReplyFooter = AIReplyFooterHelper(this, mFooterMap)
    /**
     * Starts from a dimension resource and is replaced by setKeyboardHeight; every footer resize
     * on toggle or show uses the stored value.
     */
    private var mKeyboardHeight = context.resources.getDimensionPixelSize(R.dimen.keyboard_height)
    /**
     * Hint passed to the time picker each time it opens; set by setTimingInfoHint.
     */
    private var mTimingHint = ""
    /**
     * Formats the timestamp given to setTiming into the chip text.
     */
    private val mTimeFormat: SimpleDateFormat = DateFormatFactory.create(context)
    /**
     * The same map instance is given to MediaChooserManager in initViews; putExtraArg and setExt
     * write into it.
     */
    private val mExtraArgs: MutableMap<String, Any?> = HashMap()

    // Buttons whose footer is toggled by clicking, so their selected state alone does not tell whether it is open
    private val mListButtonTypes = listOf(RichEditButtonTypeEnum.BULLET, RichEditButtonTypeEnum.NUMBER)
    /**
     * Records which button types opened or closed a footer by a tap since the keyboard last showed
     * or hid. toggleFooterView sets entries, onKeyboardShow and onKeyboardHide clear the map, and
     * canHideFooter reads it only for the list types.
     */
    private val mToggleButtonClickMap: MutableMap<RichEditButtonTypeEnum, Boolean> =
        EnumMap(RichEditButtonTypeEnum::class.java)
    /**
     * These feature switches are read once at construction, so their values stay fixed for the
     * life of this view.
     */
    private val mVoiceButtonDelegated = BaseGrayUtil.isVoiceButtonDelegated()
    private val mImageButtonDelegated = BaseGrayUtil.isImageButtonDelegated()
    private val mVoiceMixV2Enabled = BaseGrayUtil.isVoiceMixV2Enabled()
    /**
     * Kept so that onDetachedFromWindow can remove the same observer that setupLifecycleListener
     * and onAttachedToWindow add.
     */
    private var mLifecycleObserver: LifecycleObserver? = null

    /**
     * Every constructor leads to the init block below, so the layout is inflated however the view
     * is created.
     */
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes,
    )

    /**
     * Runs after all the property initializers above because it is declared after them, so the
     * footer helpers and maps already exist when initViews runs.
     */
    init {
        initViews()
    }

    /**
     * Creates a new instance of every button type on each call; initButtons calls it once, and the
     * order here becomes the insertion order of mButtonMap.
     */
    private fun getBtnList(): List<BaseRichEditButton> {
        return listOf(
            RichEditButtonEmotion(context),
            RichEditButtonAt(context),
            RichEditButtonLiteral(context),
            RichEditButtonVoice(context),
            RichEditButtonVoiceMix(context),
            RichEditButtonAttachment(context),
            RichEditButtonImage(context),
            RichEditButtonTiming(context),
            RichEditButtonMute(context),
            RichEditButtonDraft(context),
            RichEditButtonHideKeyboard(context),
            RichEditButtonFontFamily(context),
            RichEditButtonAI(context),
            RichEditButtonBold(context),
            RichEditButtonFontColor(context),
            RichEditButtonItalic(context),
            RichEditButtonStrikeThrough(context),
            RichEditButtonBullet(context),
            RichEditButtonNumber(context),
            RichEditButtonIndent(context).apply {
                // Indent and outdent start hidden; passing getIndentButtons to setButtonsVisible
                // shows them.
                visibility = GONE
            },
            RichEditButtonOutdent(context).apply { visibility = GONE },
            RichEditButtonLink(context),
            RichEditButtonDivider(context),
        )
    }

    /**
     * Example: with the voice-mix V2 switch on, spacing is computed for 7 buttons; otherwise it is
     * computed for 6.
     */
    private fun getMinButtonCnt(): Int {
        return if (mVoiceMixV2Enabled) MIN_BUTTON_COUNT_SLIM else DEFAULT_MIN_BUTTON_COUNT
    }

    private fun setBtnAddAppVisible(visible: Boolean) {
        mBtnAddApp.visibility = if (mHasAddApp && visible) VISIBLE else GONE
    }

    private fun setGradientViewVisible(visible: Boolean) {
        mStickyGradient.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Only an AppCompatActivity context gets an observer; with any other context, voice-mix input
     * is not stopped on ON_STOP.
     */
    private fun setupLifecycleListener(context: Context) {
        if (context is AppCompatActivity) {
            val observer = object : LifecycleObserver {
                // Ends a running voice-mix recording when the activity stops, so the recording
                // does not continue after the screen is left.
                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onStop() {
                    if (mVoiceMixActive) {
                        endVoiceMixInput()
                    }
                }
            }
            mLifecycleObserver = observer
            context.lifecycle.addObserver(observer)
        }
    }

    /**
     * Re-adds the observer after a detach removed it. LifecycleRegistry ignores an observer it
     * already holds, so the first attach after setupLifecycleListener does not register it twice.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val observer = mLifecycleObserver ?: return
        (context as? AppCompatActivity)?.lifecycle?.addObserver(observer)
    }

    /**
     * The observer is removed before super runs, so a detached toolbar no longer reacts to the
     * activity stopping.
     */
    override fun onDetachedFromWindow() {
        val observer = mLifecycleObserver
        if (observer != null) {
            (context as? AppCompatActivity)?.lifecycle?.removeObserver(observer)
        }
        super.onDetachedFromWindow()
    }

    fun isVisibleToolbar(): Boolean {
        return visibility == VISIBLE
    }

    fun isStickyEmotionEnabled(): Boolean {
        return mStickyEmotionEnable
    }

    /**
     * Forwards to cancelPending on the AI reply helper, and does nothing while that helper is
     * null.
     */
    fun stopAIReply() {
        mAIReplyInputHelper?.cancelPending()
    }

    /**
     * Clearing the click toggles lets canHideFooter allow hiding again for the list footers until
     * the next toggle.
     */
    fun onKeyboardHide() {
        mToggleButtonClickMap.clear()
        if (isLogEnabled()) {
            logDebug("onKeyboardHide clear mToggleButtonClickMap")
        }
    }

    fun onKeyboardShow() {
        mToggleButtonClickMap.clear()
        if (isLogEnabled()) {
            logDebug("onKeyboardShow clear mToggleButtonClickMap")
        }
    }

    fun onLiteralTextChanged(v: RichEditText, start: Int, end: Int) {
        dispatchLiteralInput(v, start, end)
    }

    /**
     * Replays a tap as if the user made it, including interception by the outside listener. For
     * EMOTION the sticky copy is used when it is visible; a type with no button reaches onClick as
     * null and is ignored.
     */
    fun performButtonClick(typeEnum: RichEditButtonTypeEnum?) {
        if (typeEnum == null) {
            return
        }
        onClick(getButtonByType(typeEnum))
    }

    /**
     * Goes through whatever listener setOnSendClickListener put on the send button; the voice-mix
     * helper's default send action calls this method.
     */
    fun performSendClick() {
        mBtnSend.performClick()
    }

    fun setAddAppViews(views: List<View>?) {
        mAddAppFooter.setFooterViews(views)
    }

    /**
     * Null entries are skipped, so the result of getIndentButtons can be passed in directly even
     * when one of those buttons is missing.
     */
    fun setButtonsVisible(buttons: List<BaseRichEditButton?>, visible: Boolean) {
        for (button in buttons) {
            if (button == null) {
                continue
            }
            button.visibility = if (visible) VISIBLE else GONE
        }
    }

    /**
     * Lays out the buttons group by group; with a spacing the first button gets a fixed start margin.
     */
    fun layoutButtons(buttons: List<RichEditButtonTypeEnum>?, spacing: Int? = null) {
        // A null or empty list leaves the current row and its listeners untouched, and the sticky
        // emotion button does not get its listener either.
        if (buttons.isNullOrEmpty()) {
            return
        }
        val defaultParams = BaseRichEditButton.getDefaultLayoutParams(context)
        // Clearing first is required because a view can have only one parent and re-adding it
        // would throw; for the same reason the list must not repeat a type.
        mToolbarContainer.removeAllViews()
        // groupBy keeps the caller's order within each group, while the groups themselves follow
        // groupOrder; a type whose group is not in groupOrder is dropped.
        val groupMap = buttons.groupBy { it.group }
        var isFirstButton = true
        for (i in RichEditButtonGroupEnum.groupOrder.indices) {
            val types = groupMap[RichEditButtonGroupEnum.groupOrder[i]] ?: continue
            for (type in types) {
                // Types missing from mButtonMap are skipped and do not use up the first-button
                // slot, so the 12dp start margin goes to the first button actually added.
                val button = mButtonMap[type] ?: continue
                button.setOnClickListener(this)
                val params = if (spacing != null) getButtonLayoutParams(isFirstButton, spacing) else defaultParams
                mToolbarContainer.addView(button, params)
                isFirstButton = false
            }
        }
        // The sticky emotion button lives outside the row, so it gets its click listener here
        // rather than in the loop.
        mBtnEmotion.setOnClickListener(this)
    }

    /**
     * Reuses the existing layout params when present; otherwise it creates LinearLayout params
     * that match the parent's width. Reassigning the params requests a new layout pass.
     */
    fun setInputFooterHeight(height: Int) {
        var layoutParams = mInputFooterContainer.layoutParams
        if (layoutParams != null) {
            layoutParams.height = height
        } else {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
        mInputFooterContainer.layoutParams = layoutParams
    }

    fun setEmotionTabs(tabs: List<EmotionTabModel>?) {
        mEmotionFooter.setTabs(tabs)
    }

    /**
     * Null and already-registered listeners are ignored, so each callback appears at most once.
     */
    fun addInputFooterListener(listener: RichEditButtonCallback?) {
        if (listener == null || mInputFooterListeners.contains(listener)) {
            return
        }
        mInputFooterListeners.add(listener)
    }

    /**
     * Wraps the single image in a list so it takes the same picture-chooser path as pickPictures.
     */
    fun insertImage(image: RTImage) {
        val list = ArrayList<RTImage>()
        list.add(image)
        mMediaChooserManager?.getOrCreateChooser(MediaAction.PICK_PICTURE)?.onRTMediasChosen(list)
    }

    /**
     * Recomputes the even spacing for the current screen width and reapplies the add-app and
     * emotion margins; the margins of the button row are left unchanged.
     */
    fun refreshButtonLayout() {
        layoutAddAppAndEmotion(calculateButtonSpacing())
    }

    fun pickPictures(images: List<RTImage>?) {
        mMediaChooserManager?.getOrCreateChooser(MediaAction.PICK_PICTURE)?.onRTMediasChosen(images)
    }

    fun setVoiceInputViewModel(voiceInputViewModel: VoiceInputViewModel) {
        mVoiceInputViewModel = voiceInputViewModel
    }

    /**
     * Skips non-positive heights and the case where the footer is already visible at that measured
     * height, so repeated keyboard reports cause no relayout. Example: a footer visible at 800
     * asked for 800 returns early, while a request for 760 resizes it and passes 760 to the app
     * footer's setFooterCount.
     */
    fun refreshInputFooterHeight(height: Int) {
        if (height <= 0 || mInputFooterContainer.visibility == VISIBLE && mInputFooterContainer.height == height) {
            if (isLogEnabled()) {
                logDebug("refreshInputFooterHeight return, height:$height")
            }
            return
        }
        if (isLogEnabled()) {
            logDebug("refreshInputFooterHeight:$height")
        }
        setInputFooterHeight(height)
        mAddAppFooter.setFooterCount(height)
    }

    /**
     * Spreads getMinButtonCnt icons across the screen width minus the panel's side margins,
     * leaving equal gaps between them. Example with 6 buttons: width 1080, margins 48 and 48 and
     * icons of 84 give (1080 - 96 - 504) / 5 = 96, which stays below a 50dp cap of 150 at density
     * 3. A narrow screen can produce a negative result, since only the upper bound is enforced.
     */
    fun calculateButtonSpacing(): Int {
        val iconSize = ContextUtils.getDimensionPixelSize(context, R.dimen.dt_rich_edit_button_size)
        val leftMargin = ContextUtils.getDimensionPixelSize(context, R.dimen.dt_rich_input_panel_icon_left_margin)
        val rightMargin = ContextUtils.getDimensionPixelSize(context, R.dimen.dt_rich_input_panel_icon_right_margin)
        val totalIconSize = getMinButtonCnt() * iconSize
        val spacing = (resources.displayMetrics.widthPixels - leftMargin - rightMargin - totalIconSize) /
            (getMinButtonCnt() - 1)
        val maxSpacing = AndTools.dp2px(context, MAX_BUTTON_SPACING_DP)
        if (spacing > maxSpacing) {
            return maxSpacing
        }
        return spacing
    }

    /**
     * @return true when the footer can be hidden, false while a button keeps it open
     */
    fun canHideFooter(): Boolean {
        // A hidden toolbar never blocks hiding the footer.
        if (!isVisibleToolbar()) {
            return true
        }
        for (entry in mFooterMap.entries) {
            val key = entry.key
            // Bullet and number block hiding only when toggleFooterView has marked them since the
            // last keyboard show or hide; their selected state is not consulted.
            if (mListButtonTypes.contains(key)) {
                val toggleShow = mToggleButtonClickMap[key] == true
                if (isLogEnabled()) {
                    logDebug("$key toggleFooterView: $toggleShow")
                }
                if (toggleShow) {
                    return false
                }
                continue
            }
            // Any other footer blocks hiding while its button, or the AI reply view registered in
            // mExtraViewMap, is selected.
            val selected = isButtonSelected(key) || mExtraViewMap[key]?.isSelected == true
            if (isLogEnabled()) {
                logDebug("$key selected:$selected")
            }
            if (selected) {
                return false
            }
        }
        return true
    }

    /**
     * Sets the margins of the add-app and emotion buttons from the given spacing; outside ADD_APP
     * mode the emotion end margin compensates for the send button's width. Example: spacing 96,
     * size 84, send width 168 and send end margin 36 give 96 + 48 - 168 + 84 - 36 = 24, and any
     * result under 4dp is raised to 4dp.
     */
    fun layoutAddAppAndEmotion(spacing: Int) {
        val size = ContextUtils.getDimensionPixelSize(context, R.dimen.dt_rich_edit_button_size)
        val top = AndTools.dp2px(context, 8f)
        val halfSpacing = spacing / 2
        mBtnAddApp.layoutParams = FrameLayout.LayoutParams(size, size).apply {
            setMargins(0, top, halfSpacing, top)
        }
        val sendMarginEnd = ContextUtils.getDimensionPixelSize(context, R.dimen.dt_rich_edit_send_button_margin_end)
        val sendWidth = ContextUtils.getDimensionPixelSize(context, R.dimen.dt_rich_edit_send_button_width)
        val emotionButton = mBtnEmotion
        val emotionParams = LinearLayout.LayoutParams(size, size)
        var end = spacing
        if (mToolbarMode != RichEditToolbarMode.ADD_APP) {
            end = spacing + halfSpacing - sendWidth + size - sendMarginEnd
            val endLimitMargin = AndTools.dp2px(context, 4f)
            if (end < endLimitMargin) {
                end = endLimitMargin
            }
        }
        emotionParams.setMargins(halfSpacing, top, end, top)
        emotionButton.layoutParams = emotionParams
    }

    /**
     * Unselects the mute button and removes its chip; does nothing when there is no mute button.
     */
    fun clearMute() {
        val button = getButtonByType(RichEditButtonTypeEnum.MUTE) ?: return
        resetButtonSelection(button)
    }

    fun removeInputFooterListener(listener: RichEditButtonCallback?) {
        if (listener == null) {
            return
        }
        mInputFooterListeners.remove(listener)
    }

    /**
     * Nulls the chip entry instead of removing the key so the setting bar keeps its order, then
     * rebuilds the bar.
     */
    private fun resetButtonSelection(button: BaseRichEditButton) {
        button.isSelected = false
        mSettingViewMap[button.type] = null
        refreshSettingBar()
    }

    fun resetTiming() {
        val button = getButtonByType(RichEditButtonTypeEnum.TIMING) ?: return
        clearTiming(button)
    }

    /**
     * Unselects the button (list buttons keep their state) and hides its footer.
     */
    fun resetButtonState(typeEnum: RichEditButtonTypeEnum) {
        if (!mListButtonTypes.contains(typeEnum)) {
            // The view is looked up among the buttons first and then among the extra views, so the
            // AI reply view gets unselected as well.
            val view: View? = getButtonByType(typeEnum) ?: mExtraViewMap[typeEnum]
            view?.isSelected = false
        }
        mFooterMap[typeEnum]?.hide()
    }

    /**
     * Zeroing timingTimestamp together with removing the chip keeps the public value in step with
     * the setting bar.
     */
    private fun clearTiming(button: BaseRichEditButton) {
        timingTimestamp = 0L
        resetButtonSelection(button)
    }

    /**
     * Applies resetButtonState to every registered footer type, which unselects their buttons
     * (except the list ones) and hides their footers.
     */
    fun resetAllButtons() {
        for (entry in mFooterMap.entries) {
            resetButtonState(entry.key)
        }
    }

    fun toggleMuteButton(button: BaseRichEditButton) {
        setMuteSelected(button, !button.isSelected)
    }

    fun setRedDotVisible(typeEnum: RichEditButtonTypeEnum, isVisible: Boolean) {
        getButtonByType(typeEnum)?.setRedDotVisible(isVisible)
    }

    /**
     * Tapping a selected timing button clears the timing; tapping an unselected one opens the
     * picker, and only a chosen time then selects it.
     */
    fun toggleTimingButton(button: BaseRichEditButton) {
        if (button.isSelected) {
            clearTiming(button)
            return
        }
        showTimingPickerDialog(button)
    }

    /**
     * Lets the literal delegate update the formatting buttons for the range start..end in v.
     */
    fun dispatchLiteralInput(v: RichEditText, start: Int, end: Int) {
        mLiteralDelegate.updateToolbarState(v, start, end)
    }

    fun setEmotionGray(emotionGray: Boolean) {
        mEmotionFooter.emotionGray = emotionGray
    }

    fun putExtraArg(key: String, value: Any?) {
        mExtraArgs[key] = value
    }

    /** The emotion footer's switches (emotions, stickers) the input controller sets from its param. */
    fun getFeatureConfig(): EmotionButton = mEmotionFooter

    fun setEmotionEnabled(enabled: Boolean) {
        mEmotionFooter.emotionEnabled = enabled
    }

    /**
     * Selecting builds a new chip each time and replaces any earlier chip for this type. Closing
     * the chip unselects the button, while finishing it only shows the mute tip.
     */
    fun setMuteSelected(button: BaseRichEditButton, selected: Boolean) {
        button.isSelected = selected
        if (selected) {
            val settingView = RichEditSettingView(context)
            settingView.setText(ContextUtils.getString(context, R.string.dt_im_richtext_voiceover_silent))
            settingView.bind(button.type, object : CloseCallback {
                override fun onFinish() {
                    AndTools.showToast(R.string.dt_rich_input_mute_tip)
                }

                override fun onClose() {
                    resetButtonSelection(button)
                }
            })
            mSettingViewMap[button.type] = settingView
            refreshSettingBar()
            return
        }
        resetButtonSelection(button)
    }

    override fun onAllRecordFinished() {}

    fun clearFooters() {
        mAddAppFooter.clear()
        mEmotionFooter.clear()
    }

    /**
     * Sets 8dp vertical and 12dp end margins on the send button, but only when its params are
     * FrameLayout params; otherwise nothing changes.
     */
    fun refreshSendButtonMargin() {
        val vertical = AndTools.dp2px(context, 8f)
        val end = AndTools.dp2px(context, 12f)
        (mBtnSend.layoutParams as? FrameLayout.LayoutParams)?.setMargins(0, vertical, end, vertical)
    }

    override fun onRecordCountChanged() {}

    /**
     * Reads mButtonMap directly, bypassing the special cases that getButtonByType applies to
     * ADD_APP and EMOTION.
     */
    fun getButtonOf(typeEnum: RichEditButtonTypeEnum): BaseRichEditButton? {
        return mButtonMap[typeEnum]
    }

    /**
     * Picks the send-button sizing by a feature switch and applies the same spec to the main send
     * button and to the AI reply one. The small variant keeps SmallSize's other values but uses
     * the dp14 text size, no horizontal padding and the rich-edit height. The other variant builds
     * the whole spec itself, with dp4 corners and no full width, and also pins both text views to
     * the send-button width.
     */
    fun refreshSendButtonSize() {
        if (BaseGrayUtil.isSmallSendButtonEnabled()) {
            val sendButtonSizeSpec = object : SmallSize() {
                override fun getTextSize(): Int {
                    return ContextUtils.getDimensionPixelSize(this@RichEditToolbar.context, R.dimen.dp14)
                }

                override fun getHorizontalPadding(): Int {
                    return 0
                }

                override fun getHeight(): Int {
                    return ContextUtils.getDimensionPixelSize(
                        this@RichEditToolbar.context,
                        R.dimen.dt_rich_edit_send_button_height,
                    )
                }
            }
            mBtnSend.setSizeConfig(sendButtonSizeSpec)
            mAIReplyInputHelper?.sendButton?.setSizeConfig(sendButtonSizeSpec)
            return
        }
        val sendButtonSizeSpec = object : ButtonSizeSpec {
            override fun getCornerRadius(): Int {
                return ContextUtils.getDimensionPixelSize(this@RichEditToolbar.context, R.dimen.dp4)
            }

            override fun isFullWidth(): Boolean {
                return false
            }

            override fun getTextSize(): Int {
                return ContextUtils.getDimensionPixelSize(this@RichEditToolbar.context, R.dimen.dp14)
            }

            override fun getHorizontalPadding(): Int {
                return 0
            }

            override fun getHeight(): Int {
                return ContextUtils.getDimensionPixelSize(
                    this@RichEditToolbar.context,
                    R.dimen.dt_rich_edit_send_button_height,
                )
            }
        }
        mBtnSend.setSizeConfig(sendButtonSizeSpec)
        mAIReplyInputHelper?.sendButton?.setSizeConfig(sendButtonSizeSpec)
        val sendTextView = mBtnSend.getTextViewInParent()
        val width = ContextUtils.getDimensionPixelSize(context, R.dimen.dt_rich_edit_send_button_width)
        sendTextView?.layoutParams?.width = width
        mAIReplyInputHelper?.sendButton?.getTextViewInParent()?.layoutParams?.width = width
    }

    /**
     * Reports a scroll for whichever row is now showing, hides the sticky emotion button while the
     * sub toolbar is up, and passes the new panel state to the toolbar listener.
     */
    override fun onSubToolbarVisibilityChanged(showSubToolbar: Boolean) {
        onToolbarScrolled(if (showSubToolbar) mSubToolbarLayout else mToolbarLayout)
        mBtnEmotion.visibility = if (!showSubToolbar && mStickyEmotionEnable) VISIBLE else GONE
        mRichEditToolbarListener?.onPanelStateChanged(showSubToolbar)
    }

    /**
     * Each button is size by size with 8dp top and bottom margins and no end margin; the first
     * gets a fixed 12dp start margin and the rest get margin. Example: margin 96 gives start
     * margins of 12dp, 96, 96 and so on.
     */
    fun getButtonLayoutParams(isFirstButton: Boolean, margin: Int): ViewGroup.LayoutParams {
        val size = ContextUtils.getDimensionPixelSize(context, R.dimen.dt_rich_edit_button_size)
        val params = LinearLayout.LayoutParams(size, size)
        val topMargin = AndTools.dp2px(context, 8f)
        params.setMargins(if (isFirstButton) AndTools.dp2px(context, 12f) else margin, topMargin, 0, topMargin)
        return params
    }

    /**
     * A positive timestamp selects the button and installs a chip whose text joins the hint string
     * and timingText; tapping the chip reopens the picker and closing it clears the timing. A zero
     * or negative timestamp instead goes to resetTiming, which clears state through the looked-up
     * timing button.
     */
    private fun setTimingInfo(button: BaseRichEditButton, timestamp: Long, timingText: String) {
        timingTimestamp = timestamp
        button.isSelected = timestamp > 0L
        if (timestamp > 0L) {
            val settingView = RichEditSettingView(context)
            settingView.setText(
                ContextUtils.getString(context, R.string.dt_im_rich_edit_timing_hint) + ": " + timingText
            )
            settingView.bind(button.type, object : CloseCallback {
                override fun onFinish() {
                    showTimingPickerDialog(button)
                }

                override fun onClose() {
                    clearTiming(button)
                }
            })
            mSettingViewMap[button.type] = settingView
            refreshSettingBar()
            return
        }
        resetTiming()
    }

    override fun onToolbarRefresh() {}

    @SuppressLint("UseKtx")
    fun getButtonByType(typeEnum: RichEditButtonTypeEnum?): BaseRichEditButton? {
        return when (typeEnum) {
            RichEditButtonTypeEnum.ADD_APP -> mBtnAddApp
            RichEditButtonTypeEnum.EMOTION -> {
                if (mStickyLayout.visibility == VISIBLE && mBtnEmotion.visibility == VISIBLE) {
                    mBtnEmotion
                } else {
                    mButtonMap[typeEnum]
                }
            }
            else -> mButtonMap[typeEnum]
        }
    }

    fun showToolbar() {
        visibility = VISIBLE
    }

    /**
     * Hides the container and then resets every registered footer button, so no button stays
     * marked open behind a hidden container.
     */
    override fun hideInputFooter() {
        mInputFooterContainer.visibility = GONE
        resetAllButtons()
    }

    /**
     * Hands the span to the literal delegate, which inserts it as a link in v.
     */
    fun setLiteralFormat(v: RichEditText, clickableSpan: ValueClickableSpan?) {
        mLiteralDelegate.insertLink(v, clickableSpan)
    }

    /**
     * Forcing the button to unselected first means the toggle that follows always selects it and
     * takes the show path.
     */
    fun toggleAIReplyButton(button: View?) {
        button?.isSelected = false
        toggleAIReplyFooterView(button)
    }

    /**
     * Shows the container and sizes it to the last known keyboard height.
     */
    override fun showInputFooter() {
        mInputFooterContainer.visibility = VISIBLE
        refreshInputFooterHeight(mKeyboardHeight)
    }

    /**
     * Returns false without consuming the result when images are delegated to the outside listener
     * or when there is no media manager; otherwise the picture chooser decides.
     */
    fun onMediaActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (mImageButtonDelegated) {
            return false
        }
        return mMediaChooserManager?.getOrCreateChooser(MediaAction.PICK_PICTURE)
            ?.onActivityResult(requestCode, resultCode, data) ?: false
    }

    fun startAIReplyInput() {
        mAIReplyInputHelper?.setVisible(true)
    }

    override fun getToolbarId(): Int {
        return id
    }

    fun hideToolbar() {
        visibility = GONE
    }

    fun showAddAppFooter() {
        mAddAppFooter.refresh()
    }

    fun getAIReplyFooterView(): FrameLayout? {
        return mAIReplyFooter.footerView
    }

    override fun getEditor(): RichEditText {
        return mEditor
    }

    fun getEmotionFooter(): EmotionPanel? {
        return mEmotionFooter.emotionView
    }

    fun getEmotionHandler(): RichTextSpanProvider? {
        return mEmotionHandler
    }

    fun getIndentButtons(): List<BaseRichEditButton?> {
        return listOf(
            mButtonMap[RichEditButtonTypeEnum.INDENT],
            mButtonMap[RichEditButtonTypeEnum.OUTDENT],
        )
    }

    fun getInputFooterListeners(): List<RichEditButtonCallback> {
        return mInputFooterListeners
    }

    override fun getStatisticsArgs(): Map<String, String>? {
        return mStatisticsArgs
    }

    override fun getToolbarContainer(): ViewGroup {
        return mToolbarContainer
    }

    fun getVoiceToTextFooterView(): VoiceInputPanel? {
        return mVoiceToTextFooter.voiceInputPanel
    }

    @SuppressLint("UseKtx")
    override fun isInputFooterShowing(): Boolean {
        // A GONE container hides every footer whatever their own state; an INVISIBLE container
        // still lets a visible footer item count as showing.
        if (mInputFooterContainer.visibility == GONE) {
            return false
        }
        for (entry in mFooterMap.entries) {
            if (entry.value?.isVisible() == true) {
                return true
            }
        }
        return false
    }

    fun stopAIReplyInput() {
        mAIReplyInputHelper?.setVisible(false)
    }

    /**
     * Needs the resolved activity to be an AppCompatActivity for its fragment manager; otherwise
     * the tap does nothing and the button stays unselected.
     */
    private fun showTimingPickerDialog(button: BaseRichEditButton) {
        val activity = AndTools.getActivity(context) as? AppCompatActivity ?: return
        val fragment = TimePickerDialogFragment()
        fragment.setHintText(mTimingHint)
        fragment.listener = object : TimePickerDialogFragment.OnTimeSelectedListener {
            override fun onTimeSelected(time: String, timestamp: Long) {
                setTimingInfo(button, timestamp, time)
            }

            // A cancel goes to the timing-info listener, with this toolbar as the view, and not to
            // the picker listener.
            override fun onCancel() {
                mShowTimingInfoClickListener?.onClick(this@RichEditToolbar)
            }

            // Only the dismissal reaches the outside picker listener; a selection is handled here
            // through setTimingInfo.
            override fun onDismiss() {
                mTimePickerListener?.onDismiss()
            }
        }
        fragment.autoDismiss = false
        fragment.show(activity.supportFragmentManager, "TimePickerDialogFragment")
    }

    /**
     * Forwarded only once the voice-mix helper exists.
     */
    override fun onNetStateChanged(state: NetState) {
        mVoiceMixInputHelper?.onNetStateChanged(state)
    }

    fun hideKeyboardFrom(view: View?) {
        AndTools.hideSoftInput(context, view)
    }

    override fun hideKeyboard() {
        hideKeyboardFrom(mEditor)
    }

    override fun showKeyboard() {
        AndTools.showSoftInput(context, mEditor)
    }

    override fun isEditorFocused(): Boolean = mEditor.hasFocus()

    override fun clearEditorFocus() {
        mEditor.clearFocus()
    }

    override fun getKeyboardHeight(): Int = mKeyboardHeight

    /**
     * The footers follow the keyboard through setKeyboardHeight and the panel state; nothing more to
     * do here.
     */
    override fun onKeyboardVisibilityChanged(visible: Boolean) {}

    private fun showVoiceView() {
        mVoiceMixActiveView?.visibility = VISIBLE
    }

    private fun hideVoiceView() {
        mVoiceMixActiveView?.visibility = GONE
    }

    fun showVoiceToTextFooter() {
        mVoiceToTextFooter.refresh()
    }

    /**
     * Closes the voice-to-text footer, which also ends a recording still running there.
     */
    fun hideVoiceToTextFooter() {
        mVoiceToTextFooter.hide()
    }

    fun hideToolbarLayout() {
        mToolbarLayout.visibility = GONE
    }

    fun showAIReplyInput() {
        startAIReplyInput()
    }

    /**
     * Inflates the layout into this view and wires its parts. Views must be found before
     * initLiteralDelegate runs, because the sub toolbar takes mToolbarLayout, mBtnAddApp,
     * mBtnEmotion and the sub toolbar views; the media manager and lifecycle observer are set up
     * last.
     */
    fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.dt_rich_edit_toolbar, this, true)
        orientation = VERTICAL
        mSettingBarLayout = view.findViewById(R.id.layout_setting_bar)
        mSettingBarContainer = view.findViewById(R.id.setting_bar_container)

        mToolbarLayout = view.findViewById(R.id.layout_toolbar)
        mToolbarLayout.setOnScrollChangeListener { _, _, _, _, _ -> onToolbarScrolled(mToolbarLayout) }
        mToolbarContainer = view.findViewById(R.id.toolbar_container)

        mStickyLayout = view.findViewById(R.id.layout_sticky)
        mStickyGradient = view.findViewById(R.id.stick_layout_gradient)

        mBtnSend = view.findViewById(R.id.btn_send)
        mBtnSend.getTextViewInParent().setSingleLine()
        // This is the first read of the lazy AI reply helper during construction, so its
        // initializer runs here, after inflation; when the helper is null the call is skipped.
        mAIReplyInputHelper?.sendButton?.getTextViewInParent()?.setSingleLine()

        mBtnAddApp = view.findViewById(R.id.btn_add_app)
        mBtnAddApp.setOnClickListener(this)
        mBtnEmotion = view.findViewById(R.id.btn_emotion)

        mSubToolbarLayout = view.findViewById(R.id.layout_sub_toolbar)
        mSubToolbarLayout.setOnScrollChangeListener { _, _, _, _, _ -> onToolbarScrolled(mSubToolbarLayout) }
        mSubToolbarContainer = view.findViewById(R.id.sub_toolbar_container)

        mInputFooterContainer = view.findViewById(R.id.input_footer_container)

        initButtons()
        initLiteralDelegate()
        mMediaChooserManager = MediaChooserManager(context, this, mExtraArgs)
        // Seeds the chip order, timing first and then mute, in the LinkedHashMap without showing
        // any chip.
        mSettingViewMap[RichEditButtonTypeEnum.TIMING] = null
        mSettingViewMap[RichEditButtonTypeEnum.MUTE] = null
        setupLifecycleListener(context)
    }

    /**
     * Turns composing off under V2 and leaves it on otherwise, creates the helper on first use,
     * then starts it; endVoiceMixInput turns composing back on.
     */
    fun startVoiceMixInput() {
        mEditor.setComposingEnable(!mVoiceMixV2Enabled)
        initVoiceMixInputHelper()
        mVoiceMixInputHelper?.start()
    }

    /**
     * Acts only while the helper reports an active session, then stops it and hides the active
     * view; a cancel before the first start is ignored because the helper is still null.
     */
    fun cancelVoiceMixInput() {
        val helper = mVoiceMixInputHelper
        if (helper != null && helper.isActive) {
            endVoiceMixInput()
            hideVoiceView()
        }
    }

    /**
     * stop(true) is followed by clearing the active flag and re-enabling composing however the
     * session ended: through the finish callback, a cancel or an activity stop.
     */
    private fun endVoiceMixInput() {
        mVoiceMixInputHelper?.stop(true)
        mVoiceMixActive = false
        mEditor.setComposingEnable(true)
    }

    /**
     * Returns null while AI reply is switched off, leaving the stub uninflated; otherwise it
     * inflates the stub and wraps the view. It must run at most once, since after inflation the
     * stub is no longer in the hierarchy.
     */
    internal fun createAIReplyInputHelper(): LoadingFooterHolder? {
        if (!BaseGrayUtil.isAIReplyEnabled()) {
            return null
        }
        val aiReplyViewStub = findViewById<ViewStub>(R.id.vs_ai_reply_active)
        val activeView = aiReplyViewStub.inflate()
        mAIReplyActiveView = activeView
        return LoadingFooterHolder(activeView)
    }

    /**
     * Registers the view in mExtraViewMap so that canHideFooter and resetButtonState see its
     * selection, flips its selected state and toggles the AI reply footer. A view that is not a
     * BaseRichEditButton is not recorded in the click-toggle map.
     */
    fun toggleAIReplyFooterView(button: View?) {
        if (button == null) {
            return
        }
        mExtraViewMap[RichEditButtonTypeEnum.AI_REPLY] = button
        val selected = button.isSelected
        button.isSelected = !selected
        toggleFooterView(button, !selected) {
            mAIReplyFooter.show()
        }
    }

    /**
     * Ignores views that are not buttons. Footer buttons (ADD_APP, EMOTION and undelegated VOICE)
     * flip their selection and toggle a footer; AT, IMAGE, DRAFT, AI and delegated VOICE go to
     * listeners; TIMING and MUTE manage setting chips.
     */
    override fun onClick(v: View?) {
        if (v !is BaseRichEditButton) {
            return
        }
        // An intercepted click (one the button listener can handle) goes to that listener and is
        // neither tracked nor handled here.
        val clickListener = mRichEditButtonClickListener
        if (clickListener != null && clickListener.canHandle(v)) {
            clickListener.onButtonClicked(v)
            return
        }
        val button = v
        val typeEnum = button.type
        // Each click not taken by the outside listener is counted with the statistics args before
        // branching, including clicks that only forward to a listener.
        DoraemonTools.getStatistics()?.ctrlClicked(typeEnum.statistics, getStatisticsArgs())
        val selected = button.isSelected
        when (typeEnum) {
            // Example: a first tap on an unselected add-app button selects it, runs the footer's
            // show action and hides the keyboard; a second tap unselects it and brings the
            // keyboard back.
            RichEditButtonTypeEnum.ADD_APP -> {
                val open = !selected
                button.isSelected = open
                toggleFooterView(v, open) {
                    showAddAppFooter()
                }
            }
            RichEditButtonTypeEnum.EMOTION -> {
                val open = !selected
                button.isSelected = open
                toggleFooterView(v, open) {
                    mEmotionFooter.refresh()
                }
            }
            RichEditButtonTypeEnum.AT -> {
                // The keyboard is hidden before the At handler runs, and a dedicated At listener
                // takes precedence over the general button listener.
                hideKeyboardFrom(v)
                val atClickListener = mAtClickListener
                if (atClickListener != null) {
                    atClickListener.onClick(v)
                } else {
                    mRichEditButtonClickListener?.onButtonClicked(button)
                }
            }
            RichEditButtonTypeEnum.LITERAL -> {
                mSubToolbarOfLiteral.toggle()
            }
            // Hides the whole toolbar as well as the keyboard.
            RichEditButtonTypeEnum.HIDE_KEYBOARD -> {
                hideToolbar()
                hideKeyboardFrom(v)
            }
            RichEditButtonTypeEnum.IMAGE -> {
                hideKeyboardFrom(v)
                // When images are delegated, the outside listener does the picking, and
                // onMediaActivityResult then declines results too.
                if (mImageButtonDelegated) {
                    mRichEditButtonClickListener?.onButtonClicked(button)
                } else {
                    mMediaChooserManager?.pickPictureWithPermission()
                }
            }
            RichEditButtonTypeEnum.TIMING -> {
                toggleTimingButton(button)
            }
            RichEditButtonTypeEnum.MUTE -> {
                toggleMuteButton(button)
            }
            RichEditButtonTypeEnum.DRAFT -> {
                mRichEditButtonClickListener?.onButtonClicked(button)
            }
            RichEditButtonTypeEnum.VOICE -> if (mVoiceButtonDelegated) {
                mRichEditButtonClickListener?.onButtonClicked(button)
            } else {
                val open = !selected
                button.isSelected = open
                toggleFooterView(v, open) {
                    mVoiceFooter.refresh()
                }
            }
            // onClick itself never starts a recording; only startVoiceMixInput does.
            RichEditButtonTypeEnum.VOICE_MIX -> {
                mVoiceMixInputListener?.onButtonClick()
            }
            // The AI button flips its own selection before the listener is called, so the listener
            // reads the new state.
            RichEditButtonTypeEnum.AI -> {
                button.isSelected = !selected
                mRichEditButtonClickListener?.onButtonClicked(button)
            }
            else -> {}
        }
    }

    /**
     * Calls setButtons with no list, and layoutButtons returns early for that, so the button row
     * itself is not rebuilt after a configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        setButtons()
    }

    /**
     * When this view or an ancestor becomes hidden, the literal delegate refreshes its popups.
     */
    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if (!isVisible) {
            mLiteralDelegate.refreshPopups()
        }
    }

    fun initButtons() {
        // Forwards to whichever outside listener is set when the event fires, so
        // setOnRichEditButtonSelectedListener can be called after construction.
        val listener = object : RichEditButtonSelectedListener {
            override fun onSelected(button: BaseRichEditButton, selected: Boolean) {
                mRichEditButtonSelectedListener?.onSelected(button, selected)
            }
        }
        for (btn in getBtnList()) {
            btn.setOnRichEditButtonSelectedListener(listener)
            // A later button that reports the same type would replace the earlier one in the map.
            mButtonMap[btn.type] = btn
        }
    }

    /**
     * Shared by every footer toggle. It marks the button in the click-toggle map, resizes the
     * footer to the keyboard height and locks the soft input mode before any keyboard change.
     * Showing runs the action and then hides the keyboard; closing shows the container and the
     * keyboard without calling the action.
     */
    private fun toggleFooterView(button: View?, isToShow: Boolean, action: () -> Unit) {
        val richEditButton = button as? BaseRichEditButton
        if (richEditButton != null) {
            mToggleButtonClickMap[richEditButton.type] = true
            if (isLogEnabled()) {
                logDebug("toggleFooterView, " + richEditButton.type + ":true")
            }
        }
        refreshInputFooterHeight(mKeyboardHeight)
        SoftInputUtils.lockSoftInputMode(context)
        if (isToShow) {
            action()
            hideKeyboardFrom(button)
            return
        }
        showInputFooter()
        AndTools.showSoftInput(context, button)
    }

    /**
     * Builds the host view of this toolbar that the literal delegate works through: the footers,
     * buttons and listener are read live through getters, and list toggles plus bold, italic and
     * strikethrough are routed back into this toolbar. bulletHelper returns the bullet footer and
     * footerBulletHelper returns the number footer.
     */
    fun initLiteralDelegate() {
        val delegate = object : LiteralButtonListenerDelegate.ToolbarHost {
            override val bulletHelper: ListFooter
                get() = mBulletFooter

            override val editor: RichToolbarListener?
                get() = mRichEditToolbarListener

            override val footerBulletHelper: ListFooter
                get() = mNumberFooter

            override val buttons: Map<RichEditButtonTypeEnum, BaseRichEditButton>
                get() = mButtonMap

            override fun applyListToggle(button: View?, shouldActivate: Boolean, toggle: () -> Unit) {
                this@RichEditToolbar.toggleFooterView(button, shouldActivate, toggle)
            }

            override val context: Context
                get() = this@RichEditToolbar.context

            override fun setBold(value: Boolean) {
                this@RichEditToolbar.setBold(value)
            }

            override fun setItalic(value: Boolean) {
                this@RichEditToolbar.setItalic(value)
            }

            override fun setStrikethrough(value: Boolean) {
                this@RichEditToolbar.setStrikethrough(value)
            }
        }
        mLiteralDelegate = LiteralButtonListenerDelegate(delegate)
        // The literal sub toolbar receives the main and sub scroll views, the sub container, the
        // delegate and the add-app and emotion buttons, so it must be built after initViews has
        // found those views.
        mSubToolbarOfLiteral = RichEditToolbar2(
            context,
            this,
            mToolbarLayout,
            listOf<BaseRichEditButton>(mBtnAddApp, mBtnEmotion),
            mSubToolbarLayout,
            mSubToolbarContainer,
            mLiteralDelegate,
        )
    }

    private fun logDebug(msg: String) {
        // The view hash code tells apart several toolbars in the log
        Logger11.d(TAG, "[" + hashCode() + "]" + msg)
    }

    fun onInputEnd() {}

    fun onToolbarScrolled(scrollView: HorizontalScrollView) {}

    /**
     * Builds the helper only once, because a ViewStub can inflate only once; later calls return at
     * the null check. Under V2 the stub's layout is swapped before inflating and the V2 helper
     * class is used.
     */
    private fun initVoiceMixInputHelper() {
        if (mVoiceMixInputHelper != null) {
            return
        }
        val isV2 = BaseGrayUtil.isVoiceMixV2Enabled()
        val voiceMixViewStub = findViewById<ViewStub>(R.id.vs_voice_mix_active)
        if (isV2) {
            voiceMixViewStub.layoutResource = R.layout.dt_rich_edit_voice_mix_active_view_stub_v2
        }
        val activeView = voiceMixViewStub.inflate()
        mVoiceMixActiveView = activeView
        val helper: AbsRichEditMixVoiceInputHelper = if (isV2) {
            VoiceMixInputHelperV2(context, activeView)
        } else {
            VoiceMixInputHelper(context, activeView)
        }
        helper.callback = object : VoiceCallbackHolder.Callback {
            // On session start it passes the current view model, brings the keyboard up if it is
            // not showing, marks the session active, shows the active view and resets the helper's
            // net state to NORMAL.
            override fun onStart() {
                mVoiceMixInputListener?.onStart()
                mVoiceMixInputHelper?.viewModel = mVoiceInputViewModel
                if (!SoftInputUtils.isSoftInputShown(context)) {
                    AndTools.showSoftInput(context, mVoiceMixActiveView)
                }
                mVoiceMixActive = true
                showVoiceView()
                helper.onNetStateChanged(NetState.NORMAL)
            }

            override fun onVolumeChanged(volume: Int) {
                helper.onVolumeChanged(volume)
            }

            override fun onHide() {
                hideVoiceView()
            }

            override fun onFinish() {
                endVoiceMixInput()
            }
        }
        // The default send action reuses the send button; setOnSendClickListener replaces it only
        // if called after this helper exists.
        helper.clickListener = View.OnClickListener { performSendClick() }
        mVoiceMixInputHelper = helper
    }

    /**
     * Rebuilds the setting bar from scratch in map order with 16dp start margins, and hides the
     * whole bar when no chip is set. Example: with timing set and mute cleared, one chip shows and
     * the bar is visible; with both cleared, the bar is hidden.
     */
    private fun refreshSettingBar() {
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(AndTools.dp2px(context, 16f), 0, 0, 0)
        mSettingBarContainer.removeAllViews()
        var hasSettingView = false
        for (entry in mSettingViewMap.entries) {
            val settingView = entry.value
            if (settingView != null) {
                mSettingBarContainer.addView(settingView, params)
                hasSettingView = true
            }
        }
        mSettingBarLayout.visibility = if (hasSettingView) VISIBLE else GONE
    }

    fun setAIReplyStateListener(listener: LoadingFooterHolder.Listener?) {
        mAIReplyInputHelper?.setListener(listener)
    }

    override fun setAlignment(alignment: Layout.Alignment?) {}

    override fun setBGColor(color: Int) {}

    /**
     * Updates the bold button and reports the effect; when there is no bold button nothing
     * happens, and no effect is reported either.
     */
    override fun setBold(bold: Boolean) {
        val button = mButtonMap[RichEditButtonTypeEnum.BOLD] ?: return
        button.isSelected = bold
        mRichEditToolbarListener?.onEffectSelected(Effects.BOLD, bold)
    }

    override fun setBullet(bullet: Boolean) {}

    /**
     * With even spacing off and more buttons than getMinButtonCnt, buttons keep their default
     * params and the row scrolls; otherwise they get the computed even spacing and the sticky
     * margins are refreshed. Example: 8 buttons against a minimum of 6 use default params, while 5
     * buttons use the spacing.
     */
    @JvmOverloads
    fun setButtons(buttons: List<RichEditButtonTypeEnum>? = null) {
        if (!mButtonsEvenly && CollectionUtils.sizeOf(buttons) > getMinButtonCnt()) {
            layoutButtons(buttons, null)
            return
        }
        val spacing = calculateButtonSpacing()
        Logger11.d(TAG, "refreshButtonSpacing in RichEditToolbar: spacing = $spacing")
        layoutButtons(buttons, spacing)
        refreshButtonLayout()
    }

    fun setButtonsEvently(evenly: Boolean) {
        mButtonsEvenly = evenly
    }

    override fun setEditor(editor: RichEditText) {
        mEditor = editor
    }

    /**
     * The handler is also passed to the bullet footer; the number footer does not receive it here.
     */
    fun setEmotionHandler(emotionHandler: RichTextSpanProvider?) {
        mEmotionHandler = emotionHandler
        mBulletFooter.setEmotionHandler(emotionHandler)
    }

    /**
     * Ignored while the emotion panel is null.
     */
    fun setEnterToSend(enterToSend: Boolean) {
        getEmotionFooter()?.setEnterToSend(enterToSend)
    }

    /**
     * Merges into the extra args, overwriting any existing keys.
     */
    fun setExt(ext: Map<String, Any?>) {
        mExtraArgs.putAll(ext)
    }

    /**
     * The button shows the chosen color as its text color, and the listener receives the color as
     * a foreground color effect.
     */
    override fun setFontColor(color: Int) {
        val button = mButtonMap[RichEditButtonTypeEnum.FONT_COLOR]
        if (button != null) {
            button.setTextColor(color)
            mRichEditToolbarListener?.onEffectSelected(Effects.FOREGROUND_COLOR, color)
        }
    }

    override fun setFontSize(size: Int) {}

    /**
     * Stores the gate and applies it to the add-app button at once.
     */
    fun setHasAddApp(hasAddApp: Boolean) {
        mHasAddApp = hasAddApp
        setBtnAddAppVisible(hasAddApp)
    }

    override fun setItalic(italic: Boolean) {
        val button = mButtonMap[RichEditButtonTypeEnum.ITALIC] ?: return
        button.isSelected = italic
        mRichEditToolbarListener?.onEffectSelected(Effects.ITALIC, italic)
    }

    /**
     * Stores the height first so later toggles and showInputFooter use it, then resizes the
     * footer.
     */
    override fun setKeyboardHeight(height: Int) {
        if (isLogEnabled()) {
            logDebug("setKeyboardHeight:$height")
        }
        mKeyboardHeight = height
        refreshInputFooterHeight(height)
    }

    fun setMute(mute: Boolean) {
        val button = getButtonByType(RichEditButtonTypeEnum.MUTE)
        if (button != null) {
            setMuteSelected(button, mute)
        }
    }

    override fun setNumber(number: Boolean) {}

    fun setOnAIReplyClickListener(onClickListener: View.OnClickListener?) {
        mAIReplyClickListener = onClickListener
    }

    fun setOnAtClickListener(atClickListener: View.OnClickListener?) {
        mAtClickListener = atClickListener
    }

    fun setOnEmotionButtonClickListener(listener: EmotionFooterView.OnEmotionButtonClickListener?) {
        mEmotionFooter.setButtonClickListener(listener)
    }

    fun setOnEmotionClickListener(listener: EmotionGridView.EmotionClickListener?) {
        mEmotionFooter.setGridClickListener(listener)
    }

    fun setOnEmotionDeleteClickListener(listener: EmotionFooterView.OnDynamicEmotionDeleteListener?) {
        mEmotionFooter.setDeleteClickListener(listener)
    }

    fun setOnRichEditButtonClickListener(listener: RichEditButtonListener?) {
        mRichEditButtonClickListener = listener
    }

    fun setOnRichEditButtonSelectedListener(listener: RichEditButtonSelectedListener?) {
        mRichEditButtonSelectedListener = listener
    }

    /**
     * One listener serves the send button, the voice-mix helper's send action and the AI reply
     * send button; the latter two are set only if their helpers already exist.
     */
    fun setOnSendClickListener(onClickListener: View.OnClickListener?) {
        mBtnSend.setOnClickListener(onClickListener)
        mVoiceMixInputHelper?.clickListener = onClickListener
        mAIReplyInputHelper?.sendButton?.setOnClickListener(onClickListener)
    }

    fun setOnShowTimingInfoClickListener(listener: View.OnClickListener?) {
        mShowTimingInfoClickListener = listener
    }

    fun setOnVoiceButtonTouchListener(listener: View.OnTouchListener?) {
        mVoiceFooter.touchListener = listener
    }

    /**
     * Keeps the main and AI reply send buttons enabled or disabled together.
     */
    fun setSendEnable(sendEnable: Boolean) {
        logDebug("setSendEnable:$sendEnable")
        mBtnSend.isEnabled = sendEnable
        mAIReplyInputHelper?.sendButton?.isEnabled = sendEnable
    }

    override fun setStatisticsArgs(statisticsArgs: Map<String, String>?) {
        mStatisticsArgs = statisticsArgs
    }

    /**
     * Applies at once without checking the sub toolbar; onSubToolbarVisibilityChanged later
     * reapplies the full rule.
     */
    fun setStickyEmotionEnable(enable: Boolean) {
        mStickyEmotionEnable = enable
        mBtnEmotion.visibility = if (enable) VISIBLE else GONE
    }

    /**
     * A null drawable keeps the current background; a non-null one goes on the gradient view.
     */
    fun setStickyLayoutBackground(background: Drawable?) {
        if (background == null) {
            return
        }
        mStickyGradient.background = background
    }

    override fun setStrikethrough(strikethrough: Boolean) {
        val button = mButtonMap[RichEditButtonTypeEnum.STRIKE_THROUGH]
        if (button != null) {
            button.isSelected = strikethrough
            mRichEditToolbarListener?.onEffectSelected(Effects.STRIKETHROUGH, strikethrough)
        }
    }

    override fun setSubscript(subscript: Boolean) {}

    override fun setSuperscript(superscript: Boolean) {}

    fun setTimePickerListener(listener: TimePickerDialogFragment.OnTimeSelectedListener?) {
        mTimePickerListener = listener
    }

    /**
     * Formats the timestamp as milliseconds with the toolbar's date format and installs the chip;
     * a zero timestamp clears the timing instead.
     */
    fun setTiming(timestamp: Long) {
        val button = getButtonByType(RichEditButtonTypeEnum.TIMING)
        if (button != null) {
            val timingInfo = mTimeFormat.format(timestamp)
            setTimingInfo(button, timestamp, timingInfo)
        }
    }

    fun setTimingInfoHint(timingInfo: String) {
        mTimingHint = timingInfo
    }

    override fun setToolbarContainer(toolbarContainer: ViewGroup?) {}

    /**
     * Also forwards the listener to the literal delegate and the media manager, so effects and
     * picked media reach the same editor side.
     */
    override fun setToolbarListener(listener: RichToolbarListener?) {
        mRichEditToolbarListener = listener
        mLiteralDelegate.setEditor(listener)
        mMediaChooserManager?.setListener(listener)
    }

    /**
     * Acts only when the mode changes. Every mode other than NONE shows the sticky layout. SEND
     * shows the send buttons and the gradient and hides add-app, ADD_APP does the reverse, and
     * both refresh the margins because the emotion end margin depends on the mode; any other mode
     * changes only the sticky visibility.
     */
    fun setToolbarMode(mode: RichEditToolbarMode) {
        if (mToolbarMode != mode) {
            logDebug("setToolbarMode:$mode")
            mToolbarMode = mode
            mStickyLayout.visibility = if (mode != RichEditToolbarMode.NONE) VISIBLE else GONE
            when (mode) {
                RichEditToolbarMode.SEND -> {
                    setBtnAddAppVisible(false)
                    mBtnSend.visibility = VISIBLE
                    mAIReplyInputHelper?.sendButton?.visibility = VISIBLE
                    setGradientViewVisible(true)
                    refreshButtonLayout()
                }
                RichEditToolbarMode.ADD_APP -> {
                    setBtnAddAppVisible(true)
                    mBtnSend.visibility = GONE
                    mAIReplyInputHelper?.sendButton?.visibility = GONE
                    setGradientViewVisible(false)
                    refreshButtonLayout()
                }
                else -> {}
            }
        }
    }

    override fun setUnderline(underline: Boolean) {}

    override fun apply() {}

    override fun reset() {
        resetAllButtons()
    }

    fun setVoiceMixInputListener(listener: VoiceMixInputListener?) {
        mVoiceMixInputListener = listener
    }

    fun updateVoiceVolume(volume: Int) {
        mVoiceMixInputHelper?.onVolumeChanged(volume)
    }

    /**
     * Wraps one path, which may be null, into a MediaInfo for the picture chooser; does nothing
     * when there is no chooser.
     */
    fun addPictureUrl(path: String?) {
        val chooser = mMediaChooserManager?.getOrCreateChooser(MediaAction.PICK_PICTURE) ?: return
        val info = MediaInfo()
        info.path = path
        chooser.onMediaChosen(info)
    }

    /**
     * A null list still sends an empty list to the chooser.
     */
    fun addPictureUrls(paths: List<String>?) {
        val infos: MutableList<MediaInfo> = ArrayList()
        if (paths != null) {
            for (path in paths) {
                val info = MediaInfo()
                info.path = path
                infos.add(info)
            }
        }
        mMediaChooserManager?.getOrCreateChooser(MediaAction.PICK_PICTURE)?.onMediaListChosen(infos)
    }

    fun addMediaInfos(mediaInfos: List<MediaInfo>?) {
        mMediaChooserManager?.processMedia(mediaInfos)
    }

    /**
     * Uses getButtonByType, so EMOTION reports the sticky copy's state when that copy is visible.
     */
    fun isButtonSelected(typeEnum: RichEditButtonTypeEnum): Boolean {
        val view = getButtonByType(typeEnum)
        return view != null && view.isSelected
    }

    /**
     * Debug logging is gated on the IM developer mode; setSendEnable and setToolbarMode log
     * without this check.
     */
    fun isLogEnabled(): Boolean {
        return IMUtils.isDevMode()
    }

    fun isMuteSelected(): Boolean {
        return isButtonSelected(RichEditButtonTypeEnum.MUTE)
    }

    /**
     * A nested callback contract with one method per media kind, image and video.
     */
    interface MediaSelectListener {
        fun onImageSelected(image: RTImage)

        fun onVideoSelected(video: RTVideo)
    }
}
