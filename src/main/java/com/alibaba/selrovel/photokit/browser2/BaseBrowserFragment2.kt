/*
 * Runs a swipeable media browser on a ViewPager2 and keeps its state in a BrowserViewModel, which
 * onCreate fetches before onCreateView builds the adapter from it. Pager scroll and selection
 * callbacks and toolbar clicks go to the view model as PagerEvent objects. Tool, download and
 * origin-image state comes back through updateToolStates, updateOriginState and setToolsVisible,
 * which the collectors started in onViewCreated drive while the view is STARTED. Per-page work
 * goes through withViewHolder, which runs against the bound holder at once or hands the block to
 * the adapter until that page binds. PhotoBrowserCallback queries are answered from the view model
 * or from the current page's view holder.
 */
package com.alibaba.selrovel.photokit.browser2

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.dingtalkbase.consts.DimenConsts
import com.alibaba.android.dingtalkbase.tools.AndTools
import com.alibaba.android.dingtalkim.base.IMInterface
import com.alibaba.android.dingtalkui.dark.ThemeHelper
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView
import com.alibaba.android.dingtalkui.utils.ContextUtils
import com.alibaba.dingtalk.apm.IAPMProcedure
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT
import com.alibaba.selrovel.photokit.PhotoGrayUtils
import com.alibaba.selrovel.photokit.browser.PhotoBrowserCallback
import com.alibaba.selrovel.photokit.browser.PhotoObject
import com.alibaba.selrovel.photokit.browser.PhotoBrowserFragment.PhotoPageItem
import com.alibaba.selrovel.photokit.browser.ai.PicAISummaryView
import com.alibaba.selrovel.photokit.browser.ai.PicBrowseAIController
import com.alibaba.selrovel.photokit.browser.basebrowser.plugin.container.BrowserPluginContainerLayout
import com.alibaba.selrovel.photokit.browser2.utils.BrowserUtils
import com.alibaba.selrovel.photokit.browser2.utils.repeatWithLifecycle
import com.alibaba.selrovel.photokit.browser2.viewholder.BrowserPagerAdapter
import com.alibaba.selrovel.photokit.browser2.viewholder.BrowserPagerAdapter.VideoViewHolder
import com.alibaba.selrovel.photokit.browser2.viewmodel.BrowserViewModel
import com.alibaba.selrovel.photokit.browser2.widget.ViewPager2Wrapper
import com.alibaba.selrovel.photokit.utils.FileUtil
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils
import com.alibaba.selrovel.photokit.utils.ImageUtils
import com.alibaba.laiwang.photokit.utils.PKLog
import com.alibaba.lightapp.runtime.tangle.ITangleCanvasView
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.photokit.R
import com.davemorrissey.labs.subscaleview.GestureImageView
import java.math.BigDecimal
import java.util.HashMap
import kotlinx.coroutines.launch
import unnamed.GestureImageListener
import unnamed.ResultCallback15
import unnamed.InstanceGuard
import unnamed.MediaPageViewHolder
import unnamed.OriginBtnState
import unnamed.PagerEvent
import unnamed.PhotoFeatureHolder
import unnamed.PhotoUrlUtils
import unnamed.ResponseState
import unnamed.VisibilityEvent

/**
 * Open base fragment. The lateinit views below are only valid after onCreateView has run
 * bindViews, so code that may run earlier should use viewPagerWrapperOrNull or the nullable
 * fields.
 */
open class BaseBrowserFragment2 : DingtalkBaseFragment(), PhotoBrowserCallback {

    companion object {
        const val TAG = "BaseBrowserFragment2"
    }
    /**
     * The three feature switches are read once when the fragment is constructed, so they stay
     * fixed for its lifetime even if the switch changes later.
     */
    private val isMessageEnabled = PhotoGrayUtils.isRecallMsgReplyOptEnabled()
    private val isAiEnabled = PhotoGrayUtils.isPicBrowserAutoSummaryEnabled()
    /**
     * Only consulted by getSummaryText: it lets images that carry a space file id, or count as
     * CSpace images, fall back to their originUrl for the summary.
     */
    private val useOriginUrl = PhotoGrayUtils.isCspacePhotoAutoSummaryEnabled()

    // 以下是UI组件
    private lateinit var mBackground: View
    /**
     * Assigned in bindViews. Reading it before onCreateView throws
     * UninitializedPropertyAccessException, which is why viewPagerWrapperOrNull checks
     * isInitialized.
     */
    internal lateinit var mViewPagerWrapper: ViewPager2Wrapper
    private lateinit var mToolsView: View
    internal lateinit var mCustomToolView: ViewGroup
    private lateinit var mOriginBtn: TextView
    private lateinit var mOriginLoadingBtn: TextView
    private lateinit var mPluginContainer: BrowserPluginContainerLayout
    private lateinit var mSavePics: DtIconFontTextView

    private lateinit var mViewPics: DtIconFontTextView
    private lateinit var mViewMore: DtIconFontTextView
    private lateinit var mCloseVideo: DtIconFontTextView
    /**
     * The invalid-state views are created lazily: the stub is found in bindViews, but the view and
     * its children exist only after showInvalidView first inflates it.
     */
    private var invalidStub: ViewStub? = null
    private var invalidView: View? = null
    private var invalidContainer: View? = null
    private var invalidIcon: DtIconFontTextView? = null
    private var invalidText: TextView? = null
    /**
     * Built in onCreateView after bindViews. withViewHolder falls back to it to defer work for
     * pages that are not bound yet.
     */
    internal lateinit var mAdapter: BrowserPagerAdapter
    internal var pluginWidget: GestureImageListener? = null
    // 以上是UI组件

    private var mAiSummaryView: PicAISummaryView? = null
    internal var mAiController:PicBrowseAIController? = null

    /**
     * Last message reported by reportSwipe. It is compared by identity so the same message
     * instance is reported only once in a row.
     */
    private var mLastMsg: Message? = null

    // 其他组件/状态

    private var isNewLayout = GaeaSwitchUtils.isPicViewNewDownStateOptEnabled()

    // 新组件
    private var iv_pic_downloaded: DtIconFontTextView? = null
    internal var viewModel: BrowserViewModel? = null // 核心状态容器
    /**
     * Read by setToolsVisible to reach the current page's video controls. While it is null that
     * step is skipped.
     */
    internal var currentId: Long? = null

    /**
     * Order matters here: the cached AI summary is applied and the AI controller told about the
     * page synchronously, and only then is the message fetched asynchronously.
     */
    fun onPageSelected(id: Long) {
        updateAiSummary(id)
        if (isAiEnabled) {
            updateAiForPage(id)
        }
        // The callback may get a null message. Then only the expiry toast can appear, and none of
        // the message-dependent steps run.
        viewModel?.fetchMessage(id) { message ->
            // 优先判断是否过期再做处理
            if (viewModel?.isMessageExpired(message) == true || viewModel?.isExpiredById(id) == true) {
                AndTools.showToast(R.string.dt_im_image_expire_tips)
            }

            message?.let { // 正常流程的逻辑
                // 处理消息
                reportSwipe(message)
                onMessageChanged(message)
                if (message.conversation() != null) {
                    IMInterface.getInterfaceImpl()
                    message.conversation().conversationId()
                    message.messageId()
                }
                // The per-page callback runs at once if the page's holder is bound. Otherwise the
                // adapter runs it when that id binds.
                withViewHolder(id, PageSelectedCallback(this, message))
            }


        }
    }

    /**
     * Only media of type 1 (images, as getSummaryText treats them) are passed to the AI
     * controller. Unknown ids and other types are ignored.
     */
    fun updateAiForPage(id: Long) {
        val media = viewModel?.getPhotoObject(id)
        media ?: return
        if (media.type == 1) {
            mAiController?.onImageSelected(id)
        }
    }

    fun initViewModel() {
        viewModel = getViewModelOrNull(BrowserViewModel::class.java)
    }

    /**
     * Falls back to 0 when there is no view model, so callers always get a usable index.
     */
    override fun getCurrentPosition(): Int {
        val checkId = viewModel?.position ?: 0
        PKLog.info(TAG, "get current index: $checkId")
        return checkId
    }

    /**
     * Acts only when text detection is enabled and the fold mode really changed. For example, with
     * foldableMode 0 and currentFold 1 it stores 1, notifies the main image view and reloads it; a
     * repeated call with 1 then does nothing.
     */
    internal fun setStatus(currentFold: Int) {
        viewModel?.let {
            if (it.isDetectTextEnabled() && it.foldableMode != currentFold) {
                PKLog.info(
                    TAG,
                    "currentStatus: $currentFold" + " pre currentStatus:" + it.foldableMode
                )
                it.foldableMode = currentFold
                mViewPagerWrapper.mainGestureImageView?.onFoldStatusChanged(currentFold);
                mViewPagerWrapper.mainGestureImageView?.reloadImage();
            }
        }

    }

    /**
     * Returns the relation message only when the browser context is encrypted. In every other
     * case, including a missing view model, it returns null.
     */
    fun getCurrentObject(): Any? {
        var message: Message? = null
        if (viewModel?.getContext()?.isEncrypt == true) {
            message = viewModel?.getRelationMessage()
        }
        PKLog.info(
            TAG, "get current object: $message"
        )
        return message
    }

    internal var isBrowsing = false

    /**
     * Looks up the bound holder by item id. Off-screen or not-yet-laid-out pages have no holder,
     * so the block is queued on the adapter instead of being dropped.
     */
    fun withViewHolder(id: Long, block: (MediaPageViewHolder<*>) -> Unit) {
        val holder = getViewHolder(id)
        if (holder == null) {
            mAdapter.runWhenBound(id, block)
        } else {
            block(holder)
        }
    }

    /**
     * 滑动埋点
     *
     * @param message 消息
     */
    fun reportSwipe(message: Message?) {
        // Null is ignored, and so is the exact instance already reported. A different Message
        // object for the same message still counts as a new swipe.
        if (message == null || mLastMsg === message) {
            return
        }
        mLastMsg = message
        val params = HashMap<String, String>(1)
        val content = message.messageContent()
        // Content type 3100 is tagged "rich"; any other type, or missing content, is tagged
        // "normal".
        if (content != null && content.type() == 3100) {
            params["type"] = "rich"
        } else {
            params["type"] = "normal"
        }

        val source = viewModel?.getContext()?.utPageArgs?.get("ut_pic_swipe_page_from")
        // TextUtils.isEmpty is true for null as well as "", so source is non-null in the else
        // branch, and the page-scoped overload is used only when a source page was passed in
        // utPageArgs.
        if (TextUtils.isEmpty(source)) {
            DoraemonUT.ctrlClicked("Button-Swipe", params)
        } else {
            DoraemonUT.ctrlClicked(source!!, "Button-Swipe", params)
        }
    }

    /**
     * Undoes what updateDownloadButton sets (background, size, left drawable) and restores the
     * plain download icon at 18dp.
     */
    fun resetDownloadButton() {
        mSavePics.setPadding(0, 0, 0, 0);
        mSavePics.setBackgroundResource(R.drawable.picture_browser_action_bg_v3)
        mSavePics.setText(
            ContextUtils.getString(
                this.context, R.string.icon_select_download
            )
        )
        mSavePics.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenConsts.dp18.toFloat())
        mSavePics.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    /**
     * Picks one of three states from progress. A value of 0 or less means not downloaded, 1..99
     * means downloading, and 100 or more means complete. Example: progress 42 formats the
     * downloading text with 42; progress 100 shows the complete text with the load drawable.
     */
    fun updateDownloadButton(
        size: Long, progress: Int
    ) {

        mSavePics.setBackgroundResource(R.drawable.picture_browser_action_download_bg_v3);
        if (progress <= 0) {
            // When size is 0 or negative, only the background changes and the previous text and
            // drawable stay.
            if (size > 0) { // 未下载
                mSavePics.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                val download =
                    ContextUtils.getString(context, R.string.icon_select_download).toString()
                val downloadTips =
                    ContextUtils.getString(context, R.string.dt_photo_browser_video_undownload)
                // The size is formatted with FileUtil.formatVideoSize and placed after the
                // download icon glyph, so icon and size share one text view.
                val resultText = String.format(downloadTips, FileUtil.formatVideoSize(size))
                mSavePics.text = "$download $resultText";
                mSavePics.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenConsts.dp12.toFloat())
            }
        } else if (progress in 1..99) { // 下载中
            val progressTips =
                ContextUtils.getString(context, R.string.dt_photo_browser_video_downloading)
            mSavePics.text = String.format(progressTips, progress)
            mSavePics.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenConsts.dp12.toFloat())
            mSavePics.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else { // 下载完成
            mSavePics.text =
                " ${
                    ContextUtils.getString(
                        context, R.string.dt_photo_browser_video_download_complete
                    )
                }"
            mSavePics.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenConsts.dp12.toFloat())
            mSavePics.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.dt_photokit_photo_load, 0, 0, 0
            )
        }
    }

    internal var tangleCanvasView: ITangleCanvasView? = null

    /**
     * Returns 1.0 in three cases: the speed switch is off, there is no current photo id, or the
     * current holder is missing or is not a VideoViewHolder.
     */
    override fun getPlaybackRate(): Float {
        if (!PhotoGrayUtils.isVideoPlayerSetSpeedAndZoomEnabled()) {
            return 1.0f
        }
        val currentId = viewModel?.currentPhotoId
        if (currentId == null) {
            return 1.0f
        }
        val viewHolder = getViewHolder(currentId)
        if (viewHolder == null) {
            PKLog.info(TAG, "get current ViewHolder but is null")
        }
        if (viewHolder is VideoViewHolder) {
            return viewHolder.playbackRate
        }
        return 1.0f
    }

    /**
     * Only shows the toast for the new rate; applying the rate happens in applyPlaybackRate.
     */
    override fun onPlaybackRateChanged(playbackRate: Float) {
        if (!PhotoGrayUtils.isVideoPlayerSetSpeedAndZoomEnabled()) {
            return
        }
        val currentId = viewModel?.currentPhotoId
        if (currentId == null) {
            return
        }
        val content: String
        // Exactly 1.0 uses the resume text with 1. Any other rate is shown with trailing zeros
        // stripped, so 1.5f becomes "1.5" and 2.0f becomes "2".
        if (playbackRate == 1.0f) {
            content = String.format(
                ContextUtils.getString(context, R.string.dt_im_video_rate_resume),
                1,
            )
        } else {
            val bigDecimal = BigDecimal.valueOf(playbackRate.toDouble()).stripTrailingZeros()
            content = String.format(
                ContextUtils.getString(activity, R.string.dt_im_video_rate_change),
                bigDecimal.toPlainString(),
            )
        }
        // If the current page is not a bound video holder, the text is built but never shown.
        val viewHolder = getViewHolder(currentId)
        if (viewHolder is VideoViewHolder) {
            viewHolder.showVideoSpeedToast(content)
        }
    }

    /**
     * Applies the rate to the current page only, and only if that page is a bound VideoViewHolder.
     * Otherwise the call has no effect.
     */
    override fun applyPlaybackRate(playbackRate: Float) {
        if (!PhotoGrayUtils.isVideoPlayerSetSpeedAndZoomEnabled()) {
            return
        }
        val currentId = viewModel?.currentPhotoId
        if (currentId == null) {
            return
        }
        val viewHolder = getViewHolder(currentId)
        if (viewHolder is VideoViewHolder) {
            viewHolder.setPlaybackRate(playbackRate)
        }
    }

    /**
     * The download needs the host activity, so nothing happens for a null message or while the
     * fragment is detached.
     */
    override fun setMessage(message: Message?, messagePosition: Int) {
        if (message == null) {
            return
        }
        this.activity?.let {
            viewModel?.downloadMessageFile(it, message, messagePosition)
        }
    }

    /**
     * Always null here. Page data is served by the view model instead of PhotoPageItem lists.
     */
    override fun getPageItems(): ArrayList<PhotoPageItem>? {
        return null
    }

    /**
     * ViewPager2 keeps its pages in an internal RecyclerView as its first child.
     * findViewHolderForItemId matches the adapter's item ids, so the ids passed here must be the
     * ones the adapter reports.
     */
    fun getViewHolder(id: Long): MediaPageViewHolder<*>? {
        val recyclerView = mViewPagerWrapper.viewPager.run {
            getChildAt(0) as? RecyclerView
        }
        return recyclerView?.findViewHolderForItemId(id) as? MediaPageViewHolder<*>
    }

    override fun saveImage(currentPosition: Int, save: Boolean, callBack: ResultCallback15<String>?) {
        viewModel?.saveImageCallback(currentPosition, save, callBack)
    }

    override fun getImagePath(pos: Int): String? {
        return viewModel?.getPhotoImageUrl(pos)
    }

    /**
     * On the main thread the visible main image view is captured as drawn. Off the main thread the
     * current image URL is decoded instead, so view access stays on the UI thread. Both branches
     * work from the current image.
     */
    override fun getBitmap(pos: Int): Bitmap? {
        val isMainThread = Thread.currentThread().id == Looper.getMainLooper().thread.id

        if (isMainThread) {
            val gestureImageView = mainGestureImageView
            return BrowserUtils.captureViewBitmap(gestureImageView)
        } else {
            val imageUrl = viewModel?.getCurrentImageUrl() ?: return null
            return BrowserUtils.decodeBitmap(imageUrl)
        }
    }

    /**
     * Null when there is no view model or no current photo id.
     */
    override fun getPhotoObject(): PhotoObject? {
        val id = viewModel?.currentPhotoId ?: return null
        return viewModel?.getPhotoObject(id)
    }

    override fun setLikeStatus(currentPosition: Int, likeStatus: Boolean) {
        viewModel?.checkCanSaveImage(currentPosition, likeStatus)
    }

    /**
     * initViewModel must run before anything else reads viewModel, including onCreateView's
     * adapter construction.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PKLog.info(TAG, "onCreate")
        initViewModel()
        // APM properties are added only for a non-empty bizType and only if the artifact is an
        // IAPMProcedure. Otherwise return@let skips both properties.
        viewModel?.getContext()?.bizType?.let { bizType ->
            if (bizType.isNotEmpty()) {
                val iAPMProcedure: IAPMProcedure =
                    Doraemon.getArtifact(IAPMProcedure.APM_PROCEDURE_ARTIFACT) as? IAPMProcedure
                    ?: return@let
                iAPMProcedure.addProperty("biz_type", bizType)
                iAPMProcedure.addProperty(
                    "browse_pic_opt", (viewModel?.getContext()?.isBrowsePicOpt ?: false).toString()
                )

            }

        }

    }

    /**
     * Layout v4 is the one that contains iv_pic_downloaded, which bindViews looks up only when
     * isNewLayout is set.
     */
    override fun getLayoutResId(): Int {
        return if (isNewLayout) {
            R.layout.fragment_layout_browser_v4
        } else {
            R.layout.fragment_layout_browser
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // rootView is assigned before the null check, so on a failed inflate it is null and no
        // views are bound.
        val view: View? = inflater.inflate(getLayoutResId(), container, false)
        rootView = view
        PKLog.info(TAG, "onCreateView")
        if (view == null) {
            PKLog.info(TAG, "onCreateView root is null")
            return null
        }
        bindViews(view)


        // Needs bindViews to have run first, because mBackground is handed to the adapter as its
        // overlay view just below.
        mAdapter = BrowserPagerAdapter(view.context, viewModel)
        PhotoFeatureHolder.getInstance().photoFeature
        if (ThemeHelper.isDarkTheme()) {
            InstanceGuard.ensureInitialized()
        }
        val bgColor: Int =
            ContextUtils.getColor5(context, R.color.ui_common_fg_color);
        mAdapter.tileBackgroundColor = bgColor
        mAdapter.overlayView = mBackground
        // Swipe-to-dismiss defaults to off when there is no view model or context.
        mAdapter.isSwipeToDismissEnabled = viewModel?.getContext()?.isEnableSwipeToDismiss ?: false


        // Splits selection in two. A selection during a drag or settle sends only
        // PageShallowSelected and keeps a pending position; the full PageSelected is sent once
        // scrolling goes idle. A selection with no user scroll in progress is dispatched at once.
        val pageChangedListener = object : ViewPager2.OnPageChangeCallback() {
            var isUserScrolling = false
            var latestDeferredDispatchedPosition = -1

            override fun onPageScrollStateChanged(state: Int) {
                // When idle, a pending position is flushed as PageSelected and cleared, before
                // PageScrollStateChanged is sent, so consumers see the selection ahead of the idle
                // state.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    isUserScrolling = false;
                    if (latestDeferredDispatchedPosition != -1) {
                        viewModel?.sendEvent(PagerEvent.PageSelected(latestDeferredDispatchedPosition))
                        latestDeferredDispatchedPosition = -1;
                    }
                } else if (state == ViewPager2.SCROLL_STATE_DRAGGING || state == ViewPager2.SCROLL_STATE_SETTLING) {
                    isUserScrolling = true;
                }
                viewModel?.sendEvent(PagerEvent.PageScrollStateChanged(state));
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // While the user scrolls with a selection pending, the pending position follows the
                // page at the left edge of the scroll. Whatever it last held is what the idle flush reports.
                if (isUserScrolling && latestDeferredDispatchedPosition != -1) {
                    latestDeferredDispatchedPosition = position;
                }
                viewModel?.sendEvent(
                    PagerEvent.PageScrolled(
                        position,
                        positionOffset,
                        positionOffsetPixels
                    )
                );
            }

            // Example of a swipe from page 3 to 4: DRAGGING sets isUserScrolling,
            // onPageSelected(4) sends shallow 4 and stores 4, and at IDLE PageSelected goes out
            // with the last pending value.
            override fun onPageSelected(position: Int) {
                viewModel?.sendEvent(PagerEvent.PageShallowSelected(position));
                latestDeferredDispatchedPosition = position;


                // Clearing the pending position after an immediate dispatch keeps the next idle
                // flush from sending the same PageSelected twice.
                if (!isUserScrolling && position != -1) {
                    viewModel?.sendEvent(PagerEvent.PageSelected(position));
                    latestDeferredDispatchedPosition = -1;
                }
            }
        }

        mViewPagerWrapper.viewPager.run {
            // Keeps two pages on each side bound, so withViewHolder finds neighbouring holders
            // directly more often instead of queuing the work.
            offscreenPageLimit = 2
            registerOnPageChangeCallback(pageChangedListener);
            adapter = mAdapter
            // 禁用 RecyclerView 的动画
            (getChildAt(0) as? RecyclerView)?.itemAnimator = null
        }


        // The plugin container is shown only when the view model supplies at least one view
        // factory, and each factory is added in list order.
        val plugins = viewModel?.getViewFactories();
        if (plugins != null && plugins.isNotEmpty()) {
            mPluginContainer.visibility = View.VISIBLE
            for (plugin in plugins) {
                mPluginContainer.addPlugin(plugin);
            }
        } else {
            mPluginContainer.visibility = View.GONE
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the event consumer registered under TAG, so the key must match the one used
        // when it was added.
        viewModel?.events?.removeConsumer(TAG)
        PKLog.info(TAG, "onDestroy")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PKLog.info(TAG, "onViewCreated")

        // Tied to the view lifecycle and not the fragment's, so collection stops with the view.
        // Per the repeatWithLifecycle call, the block runs while the view is at least STARTED.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            // 仅在视图至少处于 STARTED 时执行
            repeatWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) {
                // collectBrowserState gets the block's scope directly, and the other three
                // collectors are launched as child coroutines that run side by side.
                collectBrowserState(this)
                launch { collectPhotoList() }
                launch { collectShallowId() }
                launch { collectToolBar() }
                launch { collectButtonState() }
            }
        }

    }

    /**
     * Must run before any lateinit view field is read. Each toolbar button sends one fixed
     * PagerEvent object, and the view model decides what that event does.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindViews(root: View) {
        mBackground = root.findViewById(R.id.background);
        mViewPagerWrapper = root.findViewById(R.id.photo_browser_pager)
        mToolsView = root.findViewById(R.id.tools)
        mOriginBtn = root.findViewById(R.id.photo_page_download_origin)
        mOriginLoadingBtn = root.findViewById(R.id.photo_page_downloading_origin)
        mPluginContainer = root.findViewById(R.id.ll_button_plugin_container)
        mSavePics = root.findViewById(R.id.iv_pic_save)

        mViewPics = root.findViewById(R.id.iv_pic_list)
        mViewMore = root.findViewById(R.id.iv_more)
        mCloseVideo = root.findViewById(R.id.iv_close_video_v2)
        invalidStub = root.findViewById(R.id.vs_pic_invalid)
        mCustomToolView = root.findViewById(R.id.custom_tools)

        // On the old layout this lookup is skipped and the field stays null.
        if (isNewLayout) {
            iv_pic_downloaded = root.findViewById(R.id.iv_pic_downloaded)
        }


        mOriginBtn.setOnClickListener { v: View? ->
            viewModel?.sendEvent(PagerEvent.PagerIdle.INSTANCE)
        }
        mOriginLoadingBtn.setOnClickListener { v: View? ->
            viewModel?.sendEvent(PagerEvent.PagerStarted.INSTANCE)
        }
        mSavePics.setOnClickListener { v: View? ->
            viewModel?.sendEvent(PagerEvent.PagerPaused.INSTANCE)
        }


        mViewPics.setOnClickListener { v: View? ->
            viewModel?.sendEvent(PagerEvent.PagerLoaded.INSTANCE)
        }

        mViewMore.setOnClickListener { v: View? ->
            viewModel?.sendEvent(PagerEvent.PagerUnloaded.INSTANCE)
        }

        mCloseVideo.setOnClickListener { v: View? ->
            viewModel?.sendEvent(PagerEvent.PagerReady.INSTANCE)
        }

        // Only when the context supplies a tool widget plugin is the custom tool container shown
        // and the widget added to it. The returned listener is kept in pluginWidget.
        viewModel?.getContext()?.toolWidgetPlugin?.let {
            PKLog.info(TAG, "add plugin $it to toolbar")
            mCustomToolView.visibility = View.VISIBLE
            pluginWidget = it.addWidget(mCustomToolView)
        }

        // The summary view is bound before initAiController, which returns early while
        // mAiSummaryView is null.
        if (isAiEnabled) {
            mAiSummaryView = root.findViewById(R.id.view_ai_summary)
            initAiController(activity)
        }
    }

    /**
     * Does nothing until showInvalidView has inflated the stub at least once.
     */
    private fun hideInvalidView() {
        if (invalidView == null) {
            return
        }
        invalidView!!.visibility = View.GONE
    }


    /**
     * Without a summary view no controller is created, so every later mAiController call is a
     * no-op. A touch intercepted by the summary view forces the toolbar back to visible.
     */
    fun initAiController(activity: Activity?) {
        if (mAiSummaryView == null) {
            return
        }
        IMInterface.getInterfaceImpl()
        viewModel?.getContext()
        mAiController = PicBrowseAIController(
            activity, lifecycle, mAiSummaryView!!
        )
        mAiSummaryView?.setOnInterceptTouchListener { _ ->
            PKLog.info(TAG, "ai summary view reset toolbar visibility")
            viewModel?.updateToolBarVisibility(true)
        }
    }

    /**
     * Whatever the switch, a message change ends with the invalid-state view hidden.
     */
    fun onMessageChanged(message: Message?) {
        if (isMessageEnabled) {
            IMInterface.getInterfaceImpl()
            IMInterface.getInterfaceImpl()
        }
        IMInterface.getInterfaceImpl()
        hideInvalidView()
    }

    /**
     * The stub is inflated only once and its children are cached. With visible false the root is
     * shown but its container hidden. A null or empty message keeps the previous text.
     */
    private fun showInvalidView(
        message: String? = null,
        visible: Boolean = true
    ) {
        if (invalidStub == null) {
            return
        }

        if (invalidView == null) {
            invalidView = invalidStub!!.inflate()
            if (invalidView == null) {
                return
            }
            invalidIcon = invalidView!!.findViewById(R.id.invalid_icon)
            invalidText = invalidView!!.findViewById(R.id.invalid_text)
            invalidContainer = invalidView!!.findViewById(R.id.invalid_container)
        }

        invalidView!!.visibility = View.VISIBLE

        if (visible) {
            if (!TextUtils.isEmpty(message)) {
                invalidText?.text = message
            }
            invalidContainer?.visibility = View.VISIBLE
        } else {
            invalidContainer?.visibility = View.GONE
        }
    }


    // AI摘要请求的依赖检查

    fun updateAiSummary(currentId: Long) {
        // Applies a summary only if the summary view exists, the photo and its media context are
        // known, and getSummaryText gives a non-empty string. That string is passed to the
        // controller as the summary for the photo id.
        if (mAiSummaryView == null) return

        val photoObject = viewModel?.getPhotoObject(currentId)
        if (photoObject != null) {
            val responseState = viewModel?.getMediaContext(currentId)
            if (responseState != null) {
                val checkPicSummary = getSummaryText(photoObject, responseState)
                if (!checkPicSummary.isNullOrEmpty()) {
                    mAiController?.onSummaryLoaded(photoObject.id, checkPicSummary)
                }
            }
        }
    }

    /**
     * Returns null for non-images, id 0 and GIFs. Images with no space file id that are not CSpace
     * use the file key from PhotoUrlUtils. Space or CSpace images use originUrl only when
     * useOriginUrl is set, and null otherwise.
     */
    fun getSummaryText(
        photoObject: PhotoObject, responseState: ResponseState
    ): String? { // 只处理图片消息
        if (photoObject.type != 1 || photoObject.id == 0L) {
            return null
        }

        var summaryUrl: String? = null
        if (!ImageUtils.hasSpaceFileId(photoObject) && !ImageUtils.isCSpaceImage(photoObject)) {
            summaryUrl = PhotoUrlUtils.getFileKey(photoObject, responseState)
        } else if (useOriginUrl) {
            summaryUrl = photoObject.originUrl
        }

        // 不处理gif动图
        if (summaryUrl != null && ImageUtils.isGif(photoObject, summaryUrl)) {
            return null
        }
        return summaryUrl
    }

    fun setCanvasView(canvasView: ITangleCanvasView) {
        tangleCanvasView = canvasView
    }

    val canvasView: ITangleCanvasView?
        get() = tangleCanvasView

    /**
     * Posted to the tools view so the changes run on the UI thread. Events are applied in list
     * order, so a later event for the same button overrides an earlier one.
     */
    fun updateToolStates(event: List<VisibilityEvent>) {
        mToolsView.post {
            for (e in event) {
                val visible = if (e.isVisible) View.VISIBLE else View.GONE
                when (e) {
                    is VisibilityEvent.Save, is VisibilityEvent.SaveVideo -> {
                        if (e is VisibilityEvent.SaveVideo) {
                            updateDownloadButton(e.size, e.progress)
                        } else {
                            resetDownloadButton()
                        }
                        mSavePics.visibility = visible
                    }

                    is VisibilityEvent.ImageSaved -> {
                        iv_pic_downloaded?.visibility =
                            if (e.isVisible) View.VISIBLE else View.GONE
                    }

                    is VisibilityEvent.CloseVideo -> {
                        mCloseVideo.visibility = visible
                    }

                    is VisibilityEvent.ViewAll -> {
                        mViewPics.visibility = visible
                    }

                    is VisibilityEvent.ViewMore -> {
                        mViewMore.visibility = visible
                    }

                    else -> {}
                }
            }
        }

    }

    /**
     * Each branch posts its changes to the UI thread. Exactly one of the two origin buttons ends
     * up visible, except for the fallback branch, which hides both.
     */
    fun updateOriginState(it: OriginBtnState) {
        when (it) {
            is OriginBtnState.Bytes -> {
                mOriginBtn.post {
                    mOriginLoadingBtn.visibility = View.GONE
                    mOriginBtn.visibility = View.VISIBLE
                    // A positive size is shown formatted, for example as the view-original text
                    // with the formatted size. Zero or a negative size falls back to the text
                    // without a size.
                    if (it.size > 0) {
                        if (PhotoGrayUtils.isPhotoAiEditEnterEnabled()) {
                            val viewPic = getString(R.string.origin_pic)
                            val sizePic = getString(R.string.origin_pic_choose)
                            mOriginBtn.setText(viewPic + String.format(
                                sizePic,
                                FileUtil.formatSize(it.size)
                            ))
                        } else {
                            mOriginBtn.setText(
                                getString(
                                    R.string.view_origin_pic,
                                    FileUtil.formatSize(
                                        it.size
                                    ),
                                ),
                            )
                        }
                    } else {
                        if (PhotoGrayUtils.isPhotoAiEditEnterEnabled()) {
                            mOriginBtn.setText(getString(R.string.origin_pic))
                        } else {
                            mOriginBtn.setText(getString(R.string.view_origin_pic_no_size))
                        }
                    }
                }
            }

            is OriginBtnState.Loading -> {
                mOriginLoadingBtn.post {
                    mOriginLoadingBtn.visibility = View.VISIBLE
                    mOriginBtn.visibility = View.GONE
                    // Progress is shown as a bare percentage, so 37 shows "37%".
                    mOriginLoadingBtn.text = "${it.progress}%"
                }
            }

            is OriginBtnState.Failed -> {
                mOriginBtn.post {
                    mOriginLoadingBtn.visibility = View.GONE
                    mOriginBtn.visibility = View.VISIBLE
                    mOriginBtn.text =
                        getString(R.string.pic_download_origin_failed)
                }
            }

            else -> {
                mOriginBtn.post {
                    mOriginLoadingBtn.visibility = View.GONE
                    mOriginBtn.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Reads the lateinit wrapper, so this throws if used before onCreateView.
     */
    val mainGestureImageView: GestureImageView?
        get() {
            return mViewPagerWrapper.mainGestureImageView
        }

    /**
     * Safe variant for callers that can run before onCreateView or after a failed inflate. It
     * returns null until the wrapper is assigned.
     */
    val viewPagerWrapperOrNull: ViewPager2Wrapper?
        get() {
            if (!this::mViewPagerWrapper.isInitialized) {
                return null
            }
            return mViewPagerWrapper
        }

    /**
     * Runs posted on the tools view. Video controls on the current page follow visible, and the
     * call is deferred through withViewHolder when that page is not bound.
     */
    fun setToolsVisible(visible: Boolean) {
        mToolsView.post {
            currentId?.let {
                withViewHolder(it) { holder ->
                    PKLog.info(
                        TAG,
                        "try update progress visibility by updateToolBarVisibility"
                    )
                    (holder as? VideoViewHolder)?.setVideoControlsEnabled(visible)
                }
            }

            if (visible) {
                mToolsView.visibility = View.VISIBLE
                // When shown with AI enabled, the hint appears only for a focused image with a
                // media context and non-empty summary text; every other case hides the summary.
                // return@post leaves the posted block, but the toolbar visibility was already set.
                if (isAiEnabled) {
                    val model = viewModel ?: return@post
                    val focusedPhoto = model.getFocusedPhoto()
                    if (focusedPhoto == null || focusedPhoto.type != 1) {
                        mAiController?.maybeHideSummary(false)
                        return@post
                    }
                    val mediaContext = model.getMediaContext(focusedPhoto.id)
                    if (mediaContext == null) {
                        mAiController?.maybeHideSummary(false)
                        return@post
                    }
                    val summary = getSummaryText(focusedPhoto, mediaContext)
                    if (summary.isNullOrEmpty()) {
                        mAiController?.maybeHideSummary(false)
                        return@post
                    }

                    mAiController?.showHintIfDisabled()
                }
            } else {
                mToolsView.visibility = View.GONE
                if (isAiEnabled) {
                    mAiController?.maybeHideSummary(false)
                }
            }
        }

    }
}
