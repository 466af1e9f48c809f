/*
 * Renders a full-screen detail page for one expert suite as a panel that slides in from the right
 * and can be dragged right to close it. The host pushes ExpertSuiteDetailSnapshot values into
 * bindDetailState. That method picks the loading, ready or failed layer and rebuilds the hero,
 * commands, skills and readme only when the content object changes. It rebuilds connectors,
 * toggles, hints, the footer button and the uninstall dialog on every call. User actions go back
 * out through ActionListener, while the view keeps only local state: the last snapshot, an
 * optimistic connector toggle, the connecting connector id and the drag state. dispatchTouchEvent
 * lets a rightward swipe move the whole view, while vertical scrolls and the command row still
 * reach the children.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.widget.NestedScrollView

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertAction
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertView
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator
import cn.dalrinia.mobile.android.base.designsystem.navigation.QWTopBar
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorButtonStyle
import cn.dalrinia.mobile.android.biz.connector.home.ConnectorInstalledToggle
import cn.dalrinia.mobile.android.biz.connector.home.ConnectorInstalledToggle as ExpertSuiteEnableToggleView
import cn.dalrinia.mobile.android.biz.connector.home.ConnectorPillButton

import com.alibaba.dalrinia.core.ExpertSuiteConnectorHintFfi
import com.alibaba.dalrinia.core.ExpertSuiteConnectorStateFfi

import kotlin.math.abs

import unnamed.AttachAware
import unnamed.ExpertSuiteCard
import unnamed.ExpertSuiteCommandRow
import unnamed.ExpertSuiteConnectorActionUi
import unnamed.ExpertSuiteConnectorRow
import unnamed.ExpertSuiteDetail
import unnamed.ExpertSuiteDetailSnapshot
import unnamed.ExpertSuiteInstallFacts
import unnamed.ExpertSuiteSkill
import unnamed.GestureAxis
import unnamed.ShapeDrawables
import unnamed.TextViewHelper
import unnamed.ToolbarAction
import unnamed.ExpertSuiteModelsKt.buildConnectorActions
import unnamed.ExpertSuiteModelsKt.buildSearchTerms
import unnamed.ExpertSuiteModelsKt.hasEitherFlag
import unnamed.ExpertSuiteModelsKt.isActionPending
import unnamed.ExpertSuiteModelsKt.isAllFlagsSet
import unnamed.ExpertSuiteModelsKt.pickDescription
import unnamed.pickLocalized
import unnamed.ExpertSuiteModelsKt.pickName
import unnamed.ExpertSuiteModelsKt.pickTitle
import unnamed.ExpertSuiteModelsKt.toDetailRenderState

/**
 * 专家套件详情页：顶部 toolbar（返回 / 卸载）+ 可滚动内容（Hero、命令、连接器、技能、readme）
 * + 底部 CTA；从右侧水平滑入，支持右划关闭。
 */
class ExpertSuiteDetailView(
    context: Context,
    private val listener: ActionListener,
) : LinearLayout(context), AttachAware {
    /**
     * Resolved once at construction and passed to every pickTitle, pickName, pickDescription and
     * pickLocalized call, so a language change shows only in a newly created view.
     */
    private val language = ExpertSuiteUtils.getExpertSuiteLanguage(context)

    // topbar / container
    private val topBar = QWTopBar(context)
    /**
     * Frame that stacks the scroll view, the page loader, the failure layer and the footer in that
     * order; later children draw on top, so the footer overlays the bottom of the scrolling
     * content.
     */
    private val container = FrameLayout(context)
    private val scrollView = NestedScrollView(context)
    private val contentLayout = LinearLayout(context)
    /// 内容加载态：全卡居中的加载指示
    private val loadingIndicator = QWLoadingIndicator(context, QWLoadingIndicator.Variant.DOTS)

    // Hero
    private val headerLayout = LinearLayout(context)
    private val headerRow = LinearLayout(context)
    private val iconView = ImageView(context)
    private val enableToggle = ExpertSuiteEnableToggleView(context)
    private val titleView = TextView(context)
    private val subtitleView = TextView(context)
    private val descriptionView = TextView(context)
    private val blockedHintView = TextView(context)

    // 命令
    private val commandsHeader = LinearLayout(context)
    private val commandsCountView = TextView(context)
    private val commandsScroll = HorizontalScrollView(context)
    private val commandsRow = LinearLayout(context)

    // 连接器
    private val connectorsHeader = LinearLayout(context)
    private val connectorsCountView = TextView(context)
    private val connectorsLoader = QWLoadingIndicator(context, QWLoadingIndicator.Variant.DOTS)
    private val connectorsList = LinearLayout(context)

    // 技能
    private val skillsHeader = LinearLayout(context)
    private val skillsCountView = TextView(context)
    private val skillsList = LinearLayout(context)

    // readme
    private val readmeSection = LinearLayout(context)
    private val readmeCard = LinearLayout(context)
    private val readmeList = LinearLayout(context)

    // 失败态（详情失败：重试）
    private val failureLayout = LinearLayout(context)

    // 底部栏（未安装：安装；已安装：启用并使用）
    private val footerLayout = LinearLayout(context)
    private val actionButton = LinearLayout(context)
    private val actionLabel = TextView(context)
    private val actionSpinner = QWLoadingIndicator(context, QWLoadingIndicator.Variant.DOTS)

    /**
     * Platform touch slop in pixels; a finger must move farther than this before a gesture is
     * treated as vertical or as a close drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    /**
     * Latest snapshot passed to bindDetailState. The trash action and setConnectingConnector read
     * it later, so they always act on the newest state rather than on a captured copy.
     */
    private var detailState: ExpertSuiteDetailSnapshot? = null
    /**
     * Detail content last used to build the hero, commands, skills and readme; bindDetailState
     * compares with != (equals) to skip rebuilding those sections when the content has not
     * changed.
     */
    private var lastInfo: ExpertSuiteDetail? = null
    /**
     * topbar 末尾动作的依赖键 ——（是否放卸载按钮, 卸载按钮是否禁用）；键未变化时跳过
     * `setTrailingAction`。null = 尚未设置。
     */
    private var lastTrailing: Pair<Boolean, Boolean>? = null
    /// 卸载确认弹窗（confirmUninstall=true 时显示）
    private var uninstallDialog: QWAlertView? = null

    /// 连接器开关乐观覆盖：(connectorId, 用户刚拨到的值)；togglingConnector 不再是该连接器时撤销。
    private var pendingToggle: Pair<String, Boolean>? = null

    /// 正在发起连接的连接器 id，参与连接器动作状态推导。
    private var connectingConnectorId: String? = null

    private var touchStartTranslationX = 0f
    /**
     * True only after maybeStartDrag has decided the current gesture is a rightward close drag;
     * while true, MOVE events move the view and UP or CANCEL end in finishDrag.
     */
    private var dragging = false

    /// 命令横滑区命中判定复用的 Rect。
    private val hitRect = Rect()
    /** 已开始关闭动画；避免关闭回调被重复触发。 */
    private var closing = false

    /**
     * Builds the fixed view tree once: top bar over a weighted container, then the section
     * skeletons, the failure layer and the footer. bindDetailState later only fills and toggles
     * visibility.
     */
    init {
        // Places the panel off-screen to the right before the first layout, using the display
        // width, so nothing flashes at x=0 before animateIn runs.
        orientation = VERTICAL
        setBackgroundColor(context.getColor(R.color.qw_bg_normal))
        // 先放到屏幕外，layout 后再按实际宽度放到右侧，等待进场动画。
        translationX = resources.displayMetrics.widthPixels.toFloat()
        // After layout the real width is known, so the offset is corrected to exactly one view
        // width; animateIn and animateOut both use width as the closed position.
        post { translationX = width.toFloat() }

        // Reserves one trailing slot in the top bar; updateTrailingAction later fills it with the
        // trash action or clears it.
        topBar.setReservedTrailingActionCount(1)
        topBar.setLeadingAction(
            ToolbarAction(
                QWDesignAsset.QW_ICON_BACK_BORDERLESS,
                context.getString(R.string.expert_suite_action_cancel),
                Runnable { dismiss() },
                true,
            ),
        )

        // Fixed 52dp top bar; the container below takes all remaining height through weight 1 with
        // a zero height.
        addView(topBar, LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(52)))
        addView(container, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))

        // Order matters: the three builders configure scrollView, failureLayout and footerLayout
        // before they are added to the container below.
        buildLayout()
        buildFailureLayout()
        buildFooter()

        // The scroll view fills the container; the footer's layout listener gives it bottom
        // padding equal to the footer height.
        container.addView(scrollView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        loadingIndicator.setSize(QWLoadingIndicator.Size.PAGE)
        loadingIndicator.setTint(context.getColor(R.color.qw_text_secondary))
        loadingIndicator.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        // Page-level loader centered in the container and hidden from accessibility; only the
        // LOADING render state makes it visible.
        container.addView(loadingIndicator, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER,
        ))
        // Failure layer fills the container over the scroll view; it starts GONE and is shown only
        // in the FAILED render state.
        container.addView(failureLayout, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Footer pinned to the bottom of the frame so it floats over the scroll view instead of
        // taking space from it.
        container.addView(footerLayout, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM))
    }

    // ── 外部 API ──

    /**
     * 进场动画：从右侧水平滑入。
     * translationX 在 attach 前已置右侧；本方法在 layout 后动画归零。
     */
    fun animateIn() = runWhenLaidOut {
        // Animates translationX from its off-screen start to 0 over 300 ms; runWhenLaidOut delays
        // this until width is non-zero.
        animate().translationX(0f).setDuration(300).start()
    }

    /**
     * Callbacks from this view to its host. The view never changes install, connector or uninstall
     * state itself; it reports the user's intent and waits for the next snapshot through
     * bindDetailState.
     */
    interface ActionListener {
        // 导航
        fun onClose()
        // 展示动作
        fun onRetry()
        /**
         * Receives the card from the snapshot that was bound when the footer button was last set
         * up.
         */
        fun onInstall(card: ExpertSuiteCard)
        fun onUse()
        /** Hero 启用开关被用户拨动。 */
        fun onEnableToggle(installFacts: ExpertSuiteInstallFacts, enabled: Boolean)
        /** 点击命令卡片。 */
        fun onCommandClick(command: ExpertSuiteCommandRow)
        // 连接器
        fun onConnect(connectorId: String)
        /**
         * Called from a DISCONNECT action button with the connector's id; the CONNECT button calls
         * onConnect the same way.
         */
        fun onDisconnect(connectorId: String)
        fun onConnectorToggle(connectorId: String, enabled: Boolean)
        // 卸载
        fun onRequestUninstall(card: ExpertSuiteCard)
        /**
         * Called both from the dialog's cancel button and from the dialog being cancelled
         * (setOnCancel), so the host sees one kind of event for every way of backing out.
         */
        fun onCancelUninstall()
        fun onConfirmUninstall()
        /** 宿主提供的启用开关覆盖值；null 时回落服务器 enabled。 */
        fun getEnabledOverride(installId: String): Boolean?
    }

    // ── 水平滑入手势 ──

    private var startTranslationX = 0f
    /**
     * Set true by resetDrag when a gesture turns out vertical or ends; while true, maybeStartDrag
     * refuses to start a drag and ACTION_DOWN stops claiming the stream unless a child does.
     */
    private var gestureIgnored = false

    /** 当前手势的速度追踪；事件坐标换算为屏幕坐标后加入。 */
    private var velocityTracker: VelocityTracker? = null

    /**
     * Compares the raw pointer position with the command row's global visible rect; hitRect is
     * reused to avoid an allocation per touch.
     */
    private fun isTouchInHorizontalScroll(event: MotionEvent): Boolean {
        return commandsScroll.getGlobalVisibleRect(hitRect) &&
            hitRect.contains(event.rawX.toInt(), event.rawY.toInt())
    }

    /** 落指时命中可向左回滚的命令横滑区：本手势先交给横滑。 */
    private var inHorizontalScroll = false

    /**
     * Runs before children see an event so the whole panel can be dragged. DOWN starts tracking,
     * MOVE may take over the gesture, UP or CANCEL finishes or resets, and a second pointer ends
     * any drag.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Every gesture starts clean here; the DOWN event is also still delivered to the
            // children.
            MotionEvent.ACTION_DOWN -> {
                beginDrag(event)
                // Returning true on DOWN, even when no child consumed it, keeps the following MOVE
                // events coming to this view; while closing, only a child consuming the event
                // keeps the stream.
                return super.dispatchTouchEvent(event) || !closing && !gestureIgnored
            }
            // Once handleDragMove reports a drag, MOVE events are consumed here and never reach
            // children, which already got a CANCEL when the drag started.
            MotionEvent.ACTION_MOVE -> {
                if (handleDragMove(event)) {
                    return true
                }
                return super.dispatchTouchEvent(event)
            }
            // A finished drag adds the last event to the tracker so the release velocity counts
            // it, then closes or springs back; a CANCEL always springs back.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Without a drag the gesture belonged to the children, so tracking is reset and
                // the event passes through normally.
                if (dragging) {
                    trackMovement(event)
                    finishDrag(cancelled = event.actionMasked == MotionEvent.ACTION_CANCEL)
                    return true
                }
                resetDrag()
                return super.dispatchTouchEvent(event)
            }
            // A second finger ends an active drag as cancelled, which springs the panel back to 0;
            // the event is consumed in that case.
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
                if (dragging) {
                    finishDrag(cancelled = true)
                    return true
                }
                resetDrag()
            }
        }
        // POINTER events that did not end a drag, and all other actions, go on to the children
        // unchanged.
        return super.dispatchTouchEvent(event)
    }

    private var touchStartX = 0f
    private var touchStartY = 0f

    /**
     * Feeds a copy of the event with screen coordinates into the tracker. The panel moves under
     * the finger while dragging, so view-local x would not reflect the finger's real motion.
     */
    private fun addTrackerMovement(tracker: VelocityTracker, event: MotionEvent) {
        val adjusted = MotionEvent.obtain(event)
        // Shifting by rawX - x turns the local position into the raw one; for example, x=50 with
        // rawX=350 shifts the copy by 300 so it reads 350.
        adjusted.offsetLocation(event.rawX - event.x, event.rawY - event.y)
        tracker.addMovement(adjusted)
        adjusted.recycle()
    }

    /** 每个事件加入 tracker 用于松手速度判定。 */
    private fun trackMovement(event: MotionEvent) {
        // No-op when no tracker exists, for example after resetDrag already ran in this gesture.
        velocityTracker?.let { addTrackerMovement(it, event) }
    }

    /**
     * Ends the current gesture's handling. Setting gestureIgnored means later MOVE events in the
     * same gesture cannot start a drag; only the next ACTION_DOWN clears it.
     */
    private fun resetDrag() {
        dragging = false
        // Marks the rest of this gesture as belonging to the children.
        gestureIgnored = true
        inHorizontalScroll = false
        velocityTracker?.recycle()
        velocityTracker = null
    }

    /**
     * Records which connector the host is connecting and rebinds the last snapshot so connector
     * action buttons and toggles reflect it. It returns early when the id is unchanged, which
     * avoids rebuilding every connector row.
     */
    fun setConnectingConnector(connectorId: String?) {
        if (connectingConnectorId == connectorId) return
        connectingConnectorId = connectorId
        // Nothing is rebound before the first snapshot arrives; the id is still stored and used by
        // the next bindDetailState.
        detailState?.let { bindDetailState(it) }
    }

    /**
     * Stores the raw finger position and the current translationX as the origin of drag math. It
     * is called again mid-gesture when the command row reaches its left edge.
     */
    private fun recordTouchStart(event: MotionEvent) {
        touchStartX = event.rawX
        touchStartY = event.rawY
        startTranslationX = translationX
    }

    /**
     * Resets per-gesture flags on DOWN and opens a fresh VelocityTracker seeded with this DOWN
     * event.
     */
    private fun beginDrag(event: MotionEvent) {
        dragging = false
        gestureIgnored = false
        // The command row keeps the gesture only if it can still scroll toward its start and the
        // finger is on it; a row already at its left edge lets a rightward swipe close the panel
        // at once.
        inHorizontalScroll = commandsScroll.canScrollHorizontally(-1) &&
            isTouchInHorizontalScroll(event)
        recordTouchStart(event)
        // Any tracker left over from an unfinished gesture is recycled before a new one is
        // obtained.
        velocityTracker?.recycle()
        val tracker = VelocityTracker.obtain()
        addTrackerMovement(tracker, event)
        velocityTracker = tracker
    }

    /**
     * Returns true when this MOVE was used to drag the panel. It tracks velocity, hands the
     * gesture over from the command row when that row runs out of scroll, and may start a drag.
     */
    private fun handleDragMove(event: MotionEvent): Boolean {
        trackMovement(event)
        // 命令栏横滑到左边缘后，从当前位置重新起算，让本手势可以继续关闭。
        if (inHorizontalScroll && !commandsScroll.canScrollHorizontally(-1)) {
            // From here on the command row no longer owns the gesture; the new origin means the
            // drag distance starts at zero at this point instead of at the original DOWN.
            inHorizontalScroll = false
            recordTouchStart(event)
        }
        // A drag is only considered while the command row does not own the gesture and no drag is
        // already running.
        if (!inHorizontalScroll && !dragging) {
            maybeStartDrag(event)
        }
        if (!dragging) return false
        // Panel follows the finger relative to where it started, clamped between fully open and
        // fully off-screen. For example, startTranslationX=0, touchStartX=100, rawX=300 gives 200;
        // a result of -40 is clamped to 0.
        translationX = (event.rawX + startTranslationX - touchStartX).coerceIn(0f, width.toFloat())
        return true
    }

    /** 竖向为主即放弃本手势；向右水平越过 touchSlop 即开始拖动，并向子 View 派发 CANCEL。 */
    private fun maybeStartDrag(event: MotionEvent) {
        // Returns at once for a gesture already given to the children or while the close animation
        // runs.
        if (gestureIgnored || closing) return
        val dx = event.rawX - touchStartX
        val dy = event.rawY - touchStartY
        // Vertical movement past the slop that GestureAxis does not call horizontal ends this
        // view's interest, so the scroll view keeps the gesture.
        if (abs(dy) > touchSlop && !GestureAxis.isHorizontal(dx, dy)) {
            resetDrag()
            return
        }
        // Only rightward motion (dx > 0) can start a drag; a leftward swipe never moves the panel.
        // For example, with slop 24px, dx=30 and dy=5 starts a drag if GestureAxis calls it
        // horizontal.
        if (dx > touchSlop && GestureAxis.isHorizontal(dx, dy)) {
            dragging = true
            // Stops any running spring-back or entry animation so it does not fight the finger.
            animate().cancel()
            // Sends a synthetic CANCEL to the children so a button or scroller that saw the DOWN
            // drops its pressed or scrolling state.
            val cancelEvent = MotionEvent.obtain(event)
            cancelEvent.action = MotionEvent.ACTION_CANCEL
            super.dispatchTouchEvent(cancelEvent)
            cancelEvent.recycle()
        }
    }

    /** 松手：按位移与速度决定关闭或回弹。 */
    private fun finishDrag(cancelled: Boolean) {
        // Velocity is computed in pixels per second, since 1000 is the units value in
        // milliseconds.
        velocityTracker?.computeCurrentVelocity(1000)
        val velocityX = velocityTracker?.xVelocity ?: 0f
        // Converts to dp per second so the exit decision does not depend on screen density; for
        // example, 1800 px/s at density 3 gives 600. Density is floored at 1 so low-density
        // screens are not scaled up.
        val velocity = velocityX / resources.displayMetrics.density.coerceAtLeast(1f)
        // A cancelled gesture never closes; otherwise ExpertSuiteUtils.shouldExit decides from the
        // current offset, the width and the velocity.
        val shouldClose = !cancelled && ExpertSuiteUtils.shouldExit(translationX, width, velocity)
        resetDrag()
        // dismiss returns false when the view has no parent; in that case, or when shouldExit said
        // no, the panel springs back.
        if (shouldClose && dismiss()) {
            return
        }
        // Spring back to fully open over 200 ms, shorter than the 300 ms entry and exit
        // animations.
        animate().translationX(0f).setDuration(200).start()
    }

    /**
     * Closes an open uninstall dialog, stops view animations and releases the velocity tracker so
     * nothing outlives the view after it leaves the window.
     */
    override fun onDetachedFromWindow() {
        uninstallDialog?.dismiss()
        uninstallDialog = null
        animate().cancel()
        resetDrag()
        super.onDetachedFromWindow()
    }

    /**
     * AttachAware reports the view as attached whenever it has a parent, not only when it is
     * attached to a window.
     */
    override fun isAttached(): Boolean = parent != null

    // ── 关闭 ──

    internal fun dismiss(): Boolean {
        // A view without a parent cannot close; the false result lets finishDrag spring back
        // instead.
        if (parent == null) return false
        // A second call while closing returns true without starting another animation, so onClose
        // fires once per view.
        if (closing) return true
        closing = true
        // closing is never cleared afterwards, so this view cannot be reopened or dragged once
        // closing has started.
        animateOut {
            listener.onClose()
        }
        return true
    }

    /** 关闭动画：滑出右侧，结束后回调 [onClosed]。 */
    fun animateOut(onClosed: () -> Unit) = runWhenLaidOut {
        // The closed position is one view width to the right, the same offset the init block sets
        // before entry.
        val closeTranslation = width.toFloat()
        val animation = animate()
            .translationX(closeTranslation)
            .setDuration(300)
        // onClosed runs only after the 300 ms slide-out ends; ExpertSuiteUtils.InvokeRunnable
        // wraps the lambda as the end action.
        animation.withEndAction(ExpertSuiteUtils.InvokeRunnable(onClosed)).start()
    }

    /** 已有宽度时立即执行，否则等到下一帧。 */
    private fun runWhenLaidOut(action: () -> Unit) {
        // width is 0 before the first layout; running the animation then would target translationX
        // 0 or 0 width, so the action is posted instead.
        if (width > 0) {
            action()
            return
        }
        // Posts once; it is not checked again, so the action runs on the next message even if
        // layout has still not happened.
        post { action() }
    }

    // ── 绑定 ──

    fun bindDetailState(state: ExpertSuiteDetailSnapshot?) {
        // Stores the snapshot first so callbacks built below, such as the trash action, read this
        // state.
        detailState = state
        val content = state?.content
        val card = content?.card
        // togglingConnector 已不是覆盖的连接器 → 撤销乐观开关值。
        if (pendingToggle?.first != state?.togglingConnector) {
            // A pending override survives only while the snapshot reports that same connector as
            // togglingConnector. When both are null the comparison is equal and nothing changes.
            pendingToggle = null
        }
        // Title and trailing action are updated before the render state is checked, so they change
        // even while loading or failed.
        topBar.setTitle(card?.let { pickTitle(it, language) })
        updateTrailingAction(state)

        // toDetailRenderState maps the snapshot, possibly null, to exactly one of three layers;
        // each branch sets all four layer visibilities so no layer is left over from a previous
        // state.
        when (toDetailRenderState(state)) {
            ExpertSuiteDetailRenderState.LOADING -> {
                scrollView.visibility = View.GONE
                footerLayout.visibility = View.GONE
                loadingIndicator.visibility = View.VISIBLE
                failureLayout.visibility = View.GONE
            }
            ExpertSuiteDetailRenderState.READY -> {
                // A READY result with a null snapshot leaves the visibilities from the previous
                // bind unchanged.
                if (state == null) {
                    return
                }
                scrollView.visibility = View.VISIBLE
                footerLayout.visibility = View.VISIBLE
                loadingIndicator.visibility = View.GONE
                failureLayout.visibility = View.GONE
                // Content may be null even in READY; then the hero and sections keep whatever they
                // last showed.
                val info = content
                // Hero, commands, skills and readme are rebuilt only when the content object
                // differs by equals from the last one, so frequent state-only updates do not
                // recreate those views.
                if (info != null && info != lastInfo) {
                    bindHeader(info)
                    lastInfo = info
                }
                // These parts depend on per-call state such as pending flags and connector
                // progress, so they are rebound on every READY snapshot.
                bindConnectors(state)
                bindHeaderToggle(state)
                bindBlockedHint(state)
                bindActionButton(state)
                updateUninstallDialog(state)
            }
            ExpertSuiteDetailRenderState.FAILED -> {
                scrollView.visibility = View.GONE
                footerLayout.visibility = View.GONE
                loadingIndicator.visibility = View.GONE
                failureLayout.visibility = View.VISIBLE
            }
        }
    }

    /** topbar trailing 动作：installFacts 在 → 显示卸载按钮；卸载进行中或确认中时禁用。 */
    private fun updateTrailingAction(state: ExpertSuiteDetailSnapshot?) {
        // A null state or card means no trash action is shown.
        val card = state?.content?.card
        val trailingPresent = card?.installFacts != null
        // True while an uninstall is pending or being confirmed; it is passed negated, so in those
        // cases the trash action is shown but disabled.
        val isTrailingEnabled =
            state?.pendingUninstall == true || state?.confirmUninstall == true
        // Example: an installed suite with confirmUninstall gives key (true, true); a later
        // snapshot with the same key skips setTrailingAction, and a snapshot without installFacts
        // gives (false, false) and clears the action.
        val key = trailingPresent to isTrailingEnabled
        // Skipping an equal key keeps the top bar from rebuilding its trailing action on every
        // bind.
        if (key == lastTrailing) return
        lastTrailing = key
        topBar.setTrailingAction(
            if (trailingPresent) {
                ToolbarAction(
                    QWDesignAsset.QW_ICON_TRASH,
                    context.getString(R.string.expert_suite_uninstall_entry_a11y),
                    Runnable {
                        // Reads detailState when tapped rather than capturing the card, so the
                        // host gets the newest card; nothing is sent if the content has gone away.
                        detailState?.content?.card?.let { listener.onRequestUninstall(it) }
                    },
                    !isTrailingEnabled,
                )
            } else {
                null
            },
        )
    }

    /** 卸载确认弹框（confirmUninstall=true 时显示）。 */
    private fun updateUninstallDialog(state: ExpertSuiteDetailSnapshot?) {
        // Shows at most one dialog: a second snapshot with confirmUninstall keeps the existing
        // dialog, and any snapshot without it dismisses and forgets the dialog.
        val shouldShow = state?.confirmUninstall == true
        if (shouldShow) {
            // Already showing, so it is not built again.
            if (uninstallDialog != null) return
            val builder = QWAlertView.Builder(context)
            builder.setTitle(context.getText(R.string.expert_suite_uninstall_confirm_title))
            builder.addAction(
                QWAlertAction.createSecondary(
                    "cancel",
                    context.getText(R.string.expert_suite_action_cancel),
                    true,
                    QWAlertAction.DismissBehavior.DISMISS,
                    Runnable { listener.onCancelUninstall() },
                ),
            )
            builder.addAction(
                QWAlertAction.createPrimary(
                    "uninstall",
                    context.getText(R.string.expert_suite_uninstall_confirm_action),
                    true,
                    QWAlertAction.DismissBehavior.DISMISS,
                    Runnable { listener.onConfirmUninstall() },
                ).withColors(
                    context.getColor(R.color.qw_status_error_surface),
                    context.getColor(R.color.qw_status_error),
                ),
            )
            // Back or outside dismissal reports the same cancel as the button.
            builder.setOnCancel { listener.onCancelUninstall() }
            val dialog = builder.build()
            dialog.show()
            // Stored so a later snapshot or onDetachedFromWindow can dismiss it.
            uninstallDialog = dialog
        } else {
            // Also runs on every snapshot that does not request confirmation, which closes the
            // dialog once the host moves on after either action.
            uninstallDialog?.dismiss()
            uninstallDialog = null
        }
    }

    /**
     * Fills the hero from one detail object and rebuilds the commands, skills and readme sections.
     * bindDetailState calls it only when the content changed.
     */
    fun bindHeader(info: ExpertSuiteDetail) {
        val card = info.card

        iconView.setImageResource(R.drawable.expert_suite_detail_icon)

        titleView.text = pickTitle(card, language)

        val orgLabel = context.getString(R.string.expert_suite_source_org)
        val publicLabel = context.getString(R.string.expert_suite_source_public)
        // Subtitle joins the terms from buildSearchTerms with " · "; for example, two terms "Org"
        // and "Writing" give "Org · Writing".
        subtitleView.text = buildSearchTerms(card, orgLabel, publicLabel).joinToString(" · ")

        // The fallback is an empty string, so a card with no description in either language hides
        // the description view.
        val description = pickLocalized(card.descriptionZh, card.descriptionEn, "", language)
        descriptionView.text = description
        descriptionView.visibility = if (description.isEmpty()) View.GONE else View.VISIBLE

        // Passing the whole detail object lets the command cards use the card's installFacts to
        // decide whether they are clickable.
        bindCommands(info)
        bindSkills(info.skills)
        bindReadme(info)
    }

    /** 命令 section：标题计数 + 横向命令卡片。 */
    private fun bindCommands(info: ExpertSuiteDetail) {
        // The section is rebuilt from scratch each time: the count shows the list size and every
        // card is recreated.
        val commands = info.commands
        val hasData = commands.isNotEmpty()

        // With no commands both views are hidden but the old cards stay in commandsRow, which is
        // not shown.
        commandsHeader.visibility = if (hasData) View.VISIBLE else View.GONE
        commandsScroll.visibility = if (hasData) View.VISIBLE else View.GONE

        if (hasData) {
            commandsCountView.text = commands.size.toString()

            // Cards from a previous content object are removed so the row holds exactly one card
            // per command.
            commandsRow.removeAllViews()
            for (command in commands) {
                val cardView = createCommandCard(command, info.card.installFacts)
                // Each card has a fixed 240x108dp size and a 12dp end gap, so the row grows with
                // the command count and scrolls horizontally.
                val lp = LayoutParams(dpToPx(240), dpToPx(108))
                lp.marginEnd = dpToPx(12)
                commandsRow.addView(cardView, lp)
            }
        }
    }

    /** 命令卡片。 */
    private fun createCommandCard(
        command: ExpertSuiteCommandRow,
        installFacts: ExpertSuiteInstallFacts?,
    ): FrameLayout {
        // Builds one command card: a rounded 24dp background, a slash-prefixed name, an optional
        // two-line description and an arrow in the bottom-end corner.
        val container = FrameLayout(context)

        val bg = GradientDrawable()
        bg.setColor(context.getColor(R.color.qw_card_subtle))
        bg.cornerRadius = dpToPx(24).toFloat()
        container.background = bg

        val content = LinearLayout(context)
        content.orientation = VERTICAL
        content.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16))

        // 加 / 前缀 + 命令标题
        val titleTv = TextView(context)
        // Example: a command named "summary" is shown as "/summary" in the accent color, cut to
        // one line.
        titleTv.text = "/${pickName(command, language)}"
        titleTv.applyTextStyle(R.style.TextAppearance_DalriNia_BaseMedium, null)
        titleTv.setTextColor(ACCENT_COLOR)
        titleTv.maxLines = 1
        titleTv.ellipsize = TextUtils.TruncateAt.END
        content.addView(titleTv, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        // 命令描述（末端留 24dp 让位箭头）
        val defaultDesc = context.getString(R.string.skills_use_default_prompt)
        // pickDescription gets the generic prompt string as its fallback; the text view is added
        // only when the result is non-empty.
        val description = pickDescription(command, defaultDesc, language)
        // The 24dp end padding below keeps long descriptions clear of the 20dp arrow in the
        // bottom-end corner.
        if (description.isNotEmpty()) {
            val descTv = TextView(context)
            descTv.text = description
            descTv.applyTextStyle(R.style.TextAppearance_DalriNia_Small, R.color.qw_text_secondary)
            descTv.maxLines = 2
            descTv.ellipsize = TextUtils.TruncateAt.END
            descTv.setPaddingRelative(0, 0, dpToPx(24), 0)
            val descLp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            descLp.topMargin = dpToPx(8)
            content.addView(descTv, descLp)
        }

        container.addView(content, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
        ))

        // 右下箭头
        val arrow = ImageView(context)
        arrow.setImageResource(R.drawable.qw_arrow_right)
        arrow.imageTintList = ColorStateList.valueOf(context.getColor(R.color.qw_text_primary))
        arrow.imageAlpha = ARROW_ALPHA
        arrow.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        // Arrow is 20dp square, placed 20dp from the end and 16dp from the bottom of the card, and
        // hidden from accessibility since the card itself carries the action.
        val arrowLp = FrameLayout.LayoutParams(dpToPx(20), dpToPx(20), Gravity.END or Gravity.BOTTOM)
        arrowLp.marginEnd = dpToPx(20)
        arrowLp.bottomMargin = dpToPx(16)
        container.addView(arrow, arrowLp)

        // 已安装且全启用时可点击命令；否则置灰。
        val installed = isAllFlagsSet(installFacts)
        // Cards for a suite where isAllFlagsSet is false get no click listener and are drawn at
        // 40% opacity.
        container.isEnabled = installed
        container.alpha = if (installed) 1f else 0.4f
        if (installed) {
            container.setOnClickListener { listener.onCommandClick(command) }
        }

        return container
    }

    /** 技能 section：标题计数 + 技能行列表。 */
    private fun bindSkills(skills: List<ExpertSuiteSkill>) {
        // Same pattern as the commands section: a count in the header and one row per skill, with
        // old rows removed first.
        val hasData = skills.isNotEmpty()

        skillsHeader.visibility = if (hasData) View.VISIBLE else View.GONE
        skillsList.visibility = if (hasData) View.VISIBLE else View.GONE

        if (hasData) {
            skillsCountView.text = skills.size.toString()

            // Removing first keeps exactly one row per skill after repeated binds.
            skillsList.removeAllViews()
            for ((index, skill) in skills.withIndex()) {
                // index > 0 turns on the top divider for every row but the first; for example,
                // three skills draw two dividers.
                val skillRow = SkillRowView(context, skill, index > 0, language)
                skillsList.addView(skillRow, createParamsWithMarginEnd())
            }
        }
    }

    /** 单个技能行：圆角图标框 + 标题/描述，非首行顶部画分隔线。 */
    private class SkillRowView(
        context: Context,
        skill: ExpertSuiteSkill,
        private val showDivider: Boolean,
        language: ExpertSuiteLanguage,
    ) : LinearLayout(context) {
        /**
         * Reused for every onDraw; its color and width are set at draw time.
         */
        private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        /**
         * Builds a 92dp-minimum row: a 48dp rounded icon box, then a weighted text column that
         * takes the rest of the width.
         */
        init {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = dpToPx(92)
            // LinearLayout skips onDraw by default when it has no background; this flag is
            // required for the divider drawn in onDraw to appear.
            setWillNotDraw(false)
            setPadding(dpToPx(4), 0, dpToPx(4), 0)

            // 技能图标
            val iconContainer = FrameLayout(context)
            val iconBg = GradientDrawable()
            iconBg.setColor(context.getColor(R.color.qw_card_subtle))
            iconBg.cornerRadius = dpToPx(12).toFloat()
            iconContainer.background = iconBg

            val iconView = QWIcon(context)
            iconView.setDesignAsset(QWDesignAsset.QW_ICON_TAB_SKILLS)
            iconView.imageTintList = ColorStateList.valueOf(context.getColor(R.color.qw_text_secondary))
            iconView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            iconContainer.addView(iconView, FrameLayout.LayoutParams(
                dpToPx(20), dpToPx(20), Gravity.CENTER,
            ))
            // The icon box is 48dp square; together with the 4dp row padding and the 16dp text
            // start margin this gives the 68dp divider start used in onDraw.
            addView(iconContainer, LayoutParams(dpToPx(48), dpToPx(48)))

            // 标题 + 描述
            val textLayout = LinearLayout(context)
            textLayout.orientation = VERTICAL
            textLayout.gravity = Gravity.CENTER_VERTICAL

            val nameTv = TextView(context)
            // Falls back to skill.name when neither language picks another value, so the name line
            // is never blank if name is set.
            nameTv.text = pickLocalized(skill.nameCn, skill.name, skill.name, language)
            nameTv.applyTextStyle(R.style.TextAppearance_DalriNia_Base, R.color.qw_text_primary)
            nameTv.maxLines = 1
            nameTv.ellipsize = TextUtils.TruncateAt.END
            textLayout.addView(nameTv, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

            // The description is added only when non-empty, so a row may hold just the name,
            // centered vertically.
            val desc = pickLocalized(skill.descriptionCn, skill.description, "", language)
            if (desc.isNotEmpty()) {
                val descTv = TextView(context)
                descTv.text = desc
                descTv.applyTextStyle(R.style.TextAppearance_DalriNia_Footnote, R.color.qw_text_secondary)
                descTv.maxLines = 2
                descTv.ellipsize = TextUtils.TruncateAt.END
                val descLp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                descLp.topMargin = dpToPx(4)
                textLayout.addView(descTv, descLp)
            }

            // The 16dp vertical padding on the text column, not the row, sets the row height when
            // text is taller than the 92dp minimum.
            textLayout.setPadding(0, dpToPx(16), 0, dpToPx(16))
            val textLp = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            textLp.marginStart = dpToPx(16)
            addView(textLayout, textLp)
        }

        /**
         * Draws a hairline at the top edge for every row except the first, inset to line up with
         * the text column.
         */
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            if (showDivider) {
                dividerPaint.color = context.getColor(R.color.qw_border_medium)
                dividerPaint.strokeWidth = resources.displayMetrics.density * 0.5f // pt → px
                // 分隔线从图标框之后（dpToPx(68)）开始，到行尾减去水平内边距 dpToPx(4)。
                val startX = dpToPx(68)
                // Example: on a density-3 screen 68dp is 204px and a 1080px row ends the line at
                // 1080-12=1068px; the stroke is 1.5px wide.
                val endX = width - dpToPx(4)
                canvas.drawLine(startX.toFloat(), 0f, endX.toFloat(), 0f, dividerPaint)
            }
        }

        /**
         * Rounds to the nearest pixel by adding 0.5 before truncating; for example, 4dp at density
         * 2.75 is 11.0+0.5, which truncates to 11, and 5dp gives 13.75+0.5, which truncates to 14.
         */
        private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

        /**
         * Row-local variant that always sets a color, unlike the outer helper, which accepts a
         * null color.
         */
        private fun TextView.applyTextStyle(textAppearance: Int, colorRes: Int) {
            setTextAppearance(textAppearance)
            setTextColor(context.getColor(colorRes))
            includeFontPadding = false
        }
    }

    /** readme section：来源说明 + markdown 渲染。 */
    private fun bindReadme(info: ExpertSuiteDetail) {
        // Chinese readme if chosen, else the default one, else empty; an empty string is expected
        // to parse into no blocks, which hides the section.
        val content = pickLocalized(info.readmeContentCn, info.readmeContent, "", language)
        // Each parsed block becomes one view in buildRowView; the parser decides which blocks are
        // headings, list items or paragraphs.
        val blocks = MarkdownParser.parse(content)

        // Both the header and the card follow whether any block was parsed.
        val hasData = blocks.isNotEmpty()
        readmeSection.visibility = if (hasData) View.VISIBLE else View.GONE
        readmeCard.visibility = if (hasData) View.VISIBLE else View.GONE

        if (hasData) {
            // Old block views are removed; the source note above readmeList lives in the card and
            // is kept.
            readmeList.removeAllViews()
            for ((index, block) in blocks.withIndex()) {
                val rowView = buildRowView(block)
                val rowLp = createParamsWithMarginEnd()
                // 8dp gap between consecutive blocks, none above the first.
                if (index > 0) {
                    rowLp.topMargin = dpToPx(8)
                }
                readmeList.addView(rowView, rowLp)
            }
        }
    }

    /**
     * 创建 LayoutParams（WRAP_CONTENT, WRAP_CONTENT）+ marginEnd。
     */
    private fun createParamsWithMarginEnd(marginEnd: Int = 0): LinearLayout.LayoutParams {
        // WRAP_CONTENT in both directions; used for skill rows and readme blocks.
        val lp = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.marginEnd = marginEnd
        return lp
    }

    /** 构建 markdown 行视图。 */
    private fun buildRowView(block: MarkdownBlock): View {
        // Turns one parsed block into a text view or a row; every case returns a view, so each
        // block gets exactly one view.
        return when (block) {
            is MarkdownBlock.Heading -> {
                val titleTv = TextView(context)
                titleTv.text = block.text
                // Example: level 1 uses H4, level 2 uses H5, and levels 3 and deeper all use H6.
                val style = when (block.level) {
                    1 -> R.style.QWGeneratedText_H4
                    2 -> R.style.QWGeneratedText_H5
                    else -> R.style.QWGeneratedText_H6
                }
                titleTv.applyTextStyle(style, R.color.qw_text_primary)
                titleTv
            }
            is MarkdownBlock.ListItem -> {
                // A list item is a horizontal row: the block's marker in tertiary color, then the
                // text in a weighted column that wraps.
                val rowLayout = LinearLayout(context)
                rowLayout.orientation = HORIZONTAL

                val markerLabel = TextView(rowLayout.context)
                markerLabel.text = block.marker
                markerLabel.applyTextStyle(R.style.TextAppearance_DalriNia_Base, R.color.qw_text_tertiary)
                // 8dp start padding indents the marker; the 6dp margin below separates it from the
                // text.
                markerLabel.setPadding(dpToPx(8), 0, 0, 0)
                rowLayout.addView(markerLabel)

                val contentTv = TextView(rowLayout.context)
                contentTv.text = block.text
                contentTv.applyTextStyle(R.style.TextAppearance_DalriNia_Base, R.color.qw_text_secondary)
                // Zero width with weight 1 lets the item text take the remaining width and wrap
                // under itself rather than under the marker.
                val contentLp = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                contentLp.marginStart = dpToPx(6)
                rowLayout.addView(contentTv, contentLp)

                rowLayout
            }
            is MarkdownBlock.Paragraph -> {
                val paragraphTv = TextView(context)
                paragraphTv.text = block.text
                paragraphTv.applyTextStyle(R.style.TextAppearance_DalriNia_Base, R.color.qw_text_secondary)
                paragraphTv
            }
        }
    }

    /** 连接器 section：标题计数 + 加载指示 + 连接器行列表。 */
    private fun bindConnectors(state: ExpertSuiteDetailSnapshot) {
        // The section stays visible while connectors are loading even with an empty list, so the
        // header loader has a place to show.
        val hasData = state.connectorsLoading || state.connectors.isNotEmpty()

        connectorsHeader.visibility = if (hasData) View.VISIBLE else View.GONE
        connectorsList.visibility = if (hasData) View.VISIBLE else View.GONE

        if (hasData) {
            // The count is the current list size, so it reads 0 while the first load is still
            // running.
            connectorsCountView.text = state.connectors.size.toString()
            // Small loader beside the header count, shown only while connectorsLoading is true.
            connectorsLoader.visibility = if (state.connectorsLoading) View.VISIBLE else View.GONE

            // Connector rows are rebuilt on every READY bind because their buttons and toggles
            // depend on per-call pending state.
            connectorsList.removeAllViews()
            for ((index, connector) in state.connectors.withIndex()) {
                val rowView = createConnectorRow(connector, state)
                // Every row except the last gets an 8dp bottom margin; for example, three
                // connectors give margins on the first two only.
                val rowLp = newMatchWrapParams().apply {
                    if (index < state.connectors.lastIndex) {
                        bottomMargin = dpToPx(8)
                    }
                }
                connectorsList.addView(rowView, rowLp)
            }
        }
    }

    /** 连接器行：plug 图标 + 名称 + 状态说明 + 动作按钮 + 已装开关。 */
    private fun createConnectorRow(
        connector: ExpertSuiteConnectorRow,
        state: ExpertSuiteDetailSnapshot,
    ): LinearLayout {
        // Builds one connector row: icon box, a weighted text column with name and optional status
        // lines, zero or more action buttons, then the installed toggle.
        val rowLayout = LinearLayout(context)
        rowLayout.orientation = HORIZONTAL
        rowLayout.gravity = Gravity.CENTER_VERTICAL
        rowLayout.setPadding(dpToPx(4), dpToPx(12), dpToPx(4), dpToPx(12))

        val iconView = createConnectorIconBox()
        rowLayout.addView(iconView, LayoutParams(dpToPx(48), dpToPx(48)))

        // 名称 + 副标题
        val textLayout = LinearLayout(context)
        textLayout.orientation = VERTICAL

        val nameTv = TextView(context)
        // Name falls back to the protocol name; the same choice is reused in the toggle's
        // accessibility label.
        nameTv.text = pickLocalized(connector.displayNameCn, connector.displayName, connector.protocolName, language)
        nameTv.applyTextStyle(R.style.TextAppearance_DalriNia_BaseMedium, R.color.qw_text_primary)
        nameTv.maxLines = 1
        nameTv.ellipsize = TextUtils.TruncateAt.END
        textLayout.addView(nameTv)

        // resolveHintRes returns null for NONE, so that hint adds no line.
        connector.hint.resolveHintRes()?.let { hintRes ->
            val hintTv = TextView(context)
            hintTv.setText(hintRes)
            hintTv.applyTextStyle(R.style.TextAppearance_DalriNia_Small, R.color.qw_text_secondary)
            hintTv.maxLines = 2
            hintTv.ellipsize = TextUtils.TruncateAt.END
            val hintLp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpToPx(2)
            }
            textLayout.addView(hintTv, hintLp)
        }
        // An UNKNOWN connector state adds a separate tertiary line under any hint, so a row can
        // show two status lines.
        if (connector.state == ExpertSuiteConnectorStateFfi.UNKNOWN) {
            val unknownTv = TextView(context)
            unknownTv.setText(R.string.expert_suite_connector_unknown)
            unknownTv.applyTextStyle(R.style.TextAppearance_DalriNia_Small, R.color.qw_text_tertiary)
            val unknownLp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpToPx(2)
            }
            textLayout.addView(unknownTv, unknownLp)
        }

        // The weighted text column pushes the buttons and toggle to the row end and is the part
        // that shrinks on narrow screens.
        val textLp = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        textLp.marginStart = dpToPx(12)
        rowLayout.addView(textLayout, textLp)

        // 动作按钮（由 buildConnectorActions 派生）。
        for (action in buildConnectorActions(
            connector,
            state.connectorsRefreshing,
            state.disconnectingConnector,
            state.togglingConnector,
            connectingConnectorId,
        )) {
            // Each derived action becomes a gray pill button with a 6dp start margin, in the order
            // buildConnectorActions returns them.
            val actionButton = createConnectorButton(connector, action)
            val actionLp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                marginStart = dpToPx(6)
            }
            rowLayout.addView(actionButton, actionLp)
        }

        // 已装开关：乐观值优先，否则取 switchOn。
        val optimistic = pendingToggle?.takeIf { it.first == connector.connectorId }?.second
            ?: connector.switchOn
        // While any refresh, disconnect, toggle or connect is pending, every connector toggle is
        // disabled, not only the one being acted on.
        val isPending = isActionPending(state.connectorsRefreshing, state.disconnectingConnector, state.togglingConnector, connectingConnectorId)
        // A new toggle per row per bind; its state comes only from the optimistic value and the
        // pending check above.
        val toggleView = ConnectorInstalledToggle(context)
        toggleView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        val toggleA11y = context.getString(
            R.string.connector_action_installed_toggle,
            pickLocalized(connector.displayNameCn, connector.displayName, connector.protocolName, language),
        )
        // The second argument is enabled: the toggle takes clicks only while no connector action
        // is pending.
        toggleView.applyState(optimistic, !isPending, toggleA11y) { toggleOn ->
            if (toggleOn == connector.switchOn) return@applyState
            // Only one override is kept at a time; toggling a second connector replaces the first.
            pendingToggle = connector.connectorId to toggleOn
            listener.onConnectorToggle(connector.connectorId, toggleOn)
        }
        val toggleLp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = dpToPx(6)
        }
        rowLayout.addView(toggleView, toggleLp)

        return rowLayout
    }

    /**
     * 连接器 plug 图标框：圆角描边底 + plug 图标。
     */
    private fun createConnectorIconBox(): FrameLayout {
        // Connector icon box with a rounded card-colored background and a thin border around a
        // centered 20dp plug icon.
        val box = FrameLayout(context)
        val bg = ShapeDrawables.createShape(GradientDrawable.RECTANGLE).apply {
            setColor(context.getColor(R.color.qw_surface_card))
            cornerRadius = dpToPx(12).toFloat()
            // Border is half a dp rounded to whole pixels, at least 1px; for example, density 3
            // gives (1.5+0.5)=2px and density 1 gives 1px.
            val strokeWidth = maxOf(1, (resources.displayMetrics.density * 0.5f + 0.5f).toInt())
            setStroke(strokeWidth, context.getColor(R.color.qw_border_medium))
        }
        box.background = bg

        val plug = ImageView(context)
        plug.setImageResource(R.drawable.qw_connector_list_plug)
        plug.imageTintList = ColorStateList.valueOf(context.getColor(R.color.qw_text_primary))
        plug.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        box.addView(
            plug,
            FrameLayout.LayoutParams(dpToPx(20), dpToPx(20), Gravity.CENTER),
        )
        return box
    }

    /** 创建单个连接器动作按钮（灰底 pill）。 */
    private fun createConnectorButton(
        connector: ExpertSuiteConnectorRow,
        action: ExpertSuiteConnectorActionUi,
    ): ConnectorPillButton {
        // All connector actions share the filled gray style and wide row size; the spinner and
        // enabled state come from the derived action.
        val button = ConnectorPillButton(context)
        button.bind(
            title = button.context.getString(action.labelRes()),
            style = ConnectorButtonStyle.FILLED_GRAY,
            size = ConnectorPillButton.Size.ROW_WIDE,
            showSpinner = action.loading,
            isEnabled = action.interactive,
        ) {
            // The click maps the action kind to the matching listener call with this row's
            // connector id.
            when (action.kind) {
                ExpertSuiteConnectorActionKind.CONNECT -> listener.onConnect(connector.connectorId)
                ExpertSuiteConnectorActionKind.DISCONNECT -> listener.onDisconnect(connector.connectorId)
            }
        }
        return button
    }

    @StringRes
    private fun ExpertSuiteConnectorActionUi.labelRes(): Int = when (kind) {
        ExpertSuiteConnectorActionKind.CONNECT -> if (loading) R.string.connector_action_connecting else R.string.connector_action_connect
        ExpertSuiteConnectorActionKind.DISCONNECT -> if (loading) R.string.connector_action_disconnecting else R.string.connector_action_disconnect
    }

    /** 连接器 hint → 副标题文案；NONE 不显示。 */
    @StringRes
    private fun ExpertSuiteConnectorHintFfi.resolveHintRes(): Int? = when (this) {
        // Each non-NONE hint maps to one subtitle string resource.
        ExpertSuiteConnectorHintFfi.INSTALL_FIRST -> R.string.expert_suite_connector_hint_install_first
        ExpertSuiteConnectorHintFfi.NEEDS_AUTH -> R.string.expert_suite_connector_hint_needs_auth
        ExpertSuiteConnectorHintFfi.CONNECTED -> R.string.expert_suite_connector_hint_connected
        ExpertSuiteConnectorHintFfi.NONE -> null
    }

    /** 阻断 / 失败提示行。 */
    private fun bindBlockedHint(state: ExpertSuiteDetailSnapshot) {
        // The first true flag in this order wins and only one hint is shown; for example,
        // enableDenied together with installFailure shows only the blocked hint.
        val hintRes = when {
            state.enableDenied -> R.string.expert_suite_enable_blocked_hint
            state.installFailure -> R.string.expert_suite_failure_install
            state.enableToggleFailure -> R.string.expert_suite_failure_toggle
            state.uninstallFailure -> R.string.expert_suite_failure_uninstall
            state.useFailure -> R.string.expert_suite_failure_use
            else -> null
        }
        // With no flag set the line is hidden and takes no space under the hero divider.
        if (hintRes == null) {
            blockedHintView.visibility = View.GONE
        } else {
            blockedHintView.setText(hintRes)
            blockedHintView.visibility = View.VISIBLE
        }
    }

    private fun bindActionButton(state: ExpertSuiteDetailSnapshot) {
        // Without a card the button keeps whatever label and listener it had from the last bind.
        val card = state.content?.card ?: return
        val facts = card.installFacts
        // No installFacts means not installed: the button offers install and is disabled with a
        // spinner while an install is pending.
        if (facts == null) {
            actionLabel.setText(R.string.expert_suite_action_install)
            // Disabled only while installing; a failed install, shown by bindBlockedHint, leaves
            // it enabled for another try.
            actionButton.isEnabled = !state.pendingInstall
            actionSpinner.visibility = if (state.pendingInstall) View.VISIBLE else View.GONE
            // The listener checks isEnabled again at tap time, so a click that lands during a
            // pending install is ignored.
            actionButton.setOnClickListener { if (actionButton.isEnabled) listener.onInstall(card) }
        } else {
            // Installed: the label shows use-in-chat only when isAllFlagsSet holds, otherwise the
            // pending-enable text, and the button stays disabled in that case.
            val allUsable = isAllFlagsSet(facts)
            actionLabel.setText(
                if (allUsable) R.string.expert_suite_action_use_in_chat
                else R.string.expert_suite_action_pending_enable,
            )
            actionSpinner.visibility = View.GONE
            // An uninstall in progress also disables use, even for a fully enabled suite.
            actionButton.isEnabled = allUsable && !state.pendingUninstall
            actionButton.setOnClickListener { if (actionButton.isEnabled) listener.onUse() }
        }
        // Same 40% dimming as disabled command cards.
        actionButton.alpha = if (actionButton.isEnabled) 1f else 0.4f
        // The label is hidden from accessibility, so the button announces the label text itself.
        actionButton.contentDescription = actionLabel.text
    }

    // ── 构建布局 ──

    private fun newMatchWrapParams(): LayoutParams = LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT,
    )

    /**
     * Footer has 16dp side padding, 12dp top and 8dp bottom padding, and holds a 48dp pill button;
     * createHeaderBackground receives the top padding.
     */
    private fun buildFooter() {
        footerLayout.orientation = VERTICAL
        val vPad = dpToPx(12)
        footerLayout.setPadding(dpToPx(16), vPad, dpToPx(16), dpToPx(8))
        // Uses the same vPad value as the top padding.
        footerLayout.background = ExpertSuiteUtils.createHeaderBackground(context, vPad)

        actionButton.orientation = HORIZONTAL
        actionButton.gravity = Gravity.CENTER
        // Pill background with a 24dp radius, half the 48dp button height, so the ends are fully
        // round.
        val pill = GradientDrawable()
        pill.setColor(context.getColor(R.color.qw_core_button))
        pill.cornerRadius = dpToPx(24).toFloat()
        actionButton.background = pill
        actionButton.isClickable = true
        actionButton.isFocusable = true

        actionLabel.applyTextStyle(R.style.TextAppearance_DalriNia_BaseMedium, R.color.qw_on_core)
        actionLabel.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        actionButton.addView(actionLabel)

        // Spinner sits after the label with an 8dp gap and starts hidden; bindActionButton shows
        // it only while installing.
        actionSpinner.setSize(QWLoadingIndicator.Size.SMALL)
        actionSpinner.setSecondaryTint(true)
        actionSpinner.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        actionSpinner.visibility = View.GONE
        val spinnerLp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        spinnerLp.marginStart = dpToPx(8)
        actionButton.addView(actionSpinner, spinnerLp)

        // Button spans the footer width at a fixed 48dp height.
        footerLayout.addView(
            actionButton,
            LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(48)),
        )

        // 随底部栏高度动态给 scrollView 留 padding，避免末尾 section 被遮挡。
        footerLayout.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            val targetPad = bottom - top
            // The scroll view's bottom padding follows the footer height; for example, a 48dp
            // button plus 12dp and 8dp padding gives 68dp. The equality check avoids a padding
            // change, and so another layout, on every footer layout pass.
            if (scrollView.paddingBottom != targetPad) {
                scrollView.setPadding(0, 0, 0, targetPad)
            }
        }
    }

    /**
     * Builds the static section skeleton in display order: hero, divider, blocked hint, commands,
     * connectors, skills, readme. Each section header starts with its fixed top margin, and binds
     * only fill content and set visibility.
     */
    private fun buildLayout() {
        // With clipToPadding off, content scrolls into the bottom padding area and stays visible
        // behind the floating footer.
        scrollView.clipToPadding = false
        contentLayout.orientation = VERTICAL
        contentLayout.setPadding(0, 0, 0, dpToPx(24))
        // The 24dp bottom padding adds room after the last section on top of the footer padding.
        scrollView.addView(contentLayout, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
        ))

        // ── Hero ──
        headerLayout.orientation = VERTICAL
        headerLayout.setPadding(dpToPx(20), dpToPx(4), dpToPx(20), 0)

        iconView.scaleType = ImageView.ScaleType.FIT_CENTER
        iconView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO

        headerRow.orientation = HORIZONTAL
        headerRow.gravity = Gravity.CENTER_VERTICAL
        headerLayout.addView(
            headerRow,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT),
        )

        // The icon box is 82x80dp; the zero-width weighted spacer after it pushes the enable
        // toggle to the row end.
        headerRow.addView(iconView, LayoutParams(dpToPx(82), dpToPx(80)))
        // Empty view with zero width and weight 1, used only to fill space.
        headerRow.addView(View(context), LayoutParams(0, 1, 1f))
        headerRow.addView(enableToggle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        titleView.applyTextStyle(R.style.TextAppearance_DalriNia_H3, R.color.qw_text_primary)
        // 标题字号与行高取 h2。
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.qwdt_font_font_size_h2))
        // Text appearance H3 is applied first, then size and line height are overridden with the
        // h2 dimensions; reversing the order would let the appearance reset the size.
        TextViewHelper.setLineHeight(titleView, resources.getDimensionPixelSize(R.dimen.qwdt_font_line_height_h2))
        titleView.maxLines = 2
        titleView.ellipsize = TextUtils.TruncateAt.END
        // 标题为页内主标题：标记为无障碍 heading（API ≥ 28）。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            titleView.isAccessibilityHeading = true
        }
        val titleLp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        titleLp.topMargin = dpToPx(20)
        headerLayout.addView(titleView, titleLp)

        subtitleView.applyTextStyle(R.style.TextAppearance_DalriNia_Small, R.color.qw_text_secondary)
        subtitleView.setPadding(0, dpToPx(8), 0, dpToPx(8))
        val subtitleLp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        subtitleLp.topMargin = dpToPx(4)
        headerLayout.addView(subtitleView, subtitleLp)

        descriptionView.applyTextStyle(R.style.TextAppearance_DalriNia_Base, R.color.qw_text_primary)
        val descLp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        descLp.topMargin = dpToPx(24)
        headerLayout.addView(descriptionView, descLp)

        contentLayout.addView(headerLayout, newMatchWrapParams())

        // Hero 下方分隔线
        val divider = View(context)
        divider.setBackgroundColor(context.getColor(R.color.qw_border_medium))
        // Truncates instead of rounding, with a 1px floor; for example, density 1.5 gives 0.75,
        // which becomes 1px, and density 3 gives 1.5, which becomes 1px.
        val dividerHeight = maxOf(1, (resources.displayMetrics.density * 0.5f).toInt())
        val dividerLp = LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight)
        dividerLp.topMargin = dpToPx(20)
        dividerLp.setMarginStart(dpToPx(16))
        dividerLp.setMarginEnd(dpToPx(16))
        contentLayout.addView(divider, dividerLp)

        // ── 阻断 / 失败提示行 ──
        blockedHintView.applyTextStyle(R.style.TextAppearance_DalriNia_Small, R.color.qw_text_secondary)
        blockedHintView.setPadding(dpToPx(16), 0, dpToPx(16), 0)
        // Hidden until bindBlockedHint finds a flag to show.
        blockedHintView.visibility = View.GONE
        val blockedLp = newMatchWrapParams()
        blockedLp.topMargin = dpToPx(12)
        contentLayout.addView(blockedHintView, blockedLp)

        // ── Commands: 命令 section ──
        buildSectionHeader(commandsHeader, R.string.expert_suite_section_commands, commandsCountView, null)
        val commandsHeaderLp = newMatchWrapParams()
        commandsHeaderLp.topMargin = dpToPx(24)
        contentLayout.addView(commandsHeader, commandsHeaderLp)

        // The command row scrolls horizontally with no scroll bar; dispatchTouchEvent checks
        // whether it can still scroll toward its start to decide between scrolling and closing.
        commandsScroll.isHorizontalScrollBarEnabled = false
        commandsRow.orientation = HORIZONTAL
        commandsRow.setPadding(dpToPx(16), 0, dpToPx(16), 0)
        // The row wraps its content so its width grows with the number of 240dp cards and the
        // scroll view can scroll it.
        commandsScroll.addView(commandsRow, FrameLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        val scrollLp = newMatchWrapParams()
        scrollLp.topMargin = dpToPx(12)
        contentLayout.addView(commandsScroll, scrollLp)

        // ── Connectors: 连接器 section ──
        buildSectionHeader(connectorsHeader, R.string.expert_suite_section_connectors, connectorsCountView, connectorsLoader)
        val connectorsHeaderLp = newMatchWrapParams()
        connectorsHeaderLp.topMargin = dpToPx(24)
        contentLayout.addView(connectorsHeader, connectorsHeaderLp)

        val connectorsListLp = newMatchWrapParams()
        connectorsListLp.topMargin = dpToPx(12)
        contentLayout.addView(connectorsList, connectorsListLp)

        // ── Skills: 技能 section ──
        buildSectionHeader(skillsHeader, R.string.expert_suite_section_skills, skillsCountView, null)
        val skillsHeaderLp = newMatchWrapParams()
        skillsHeaderLp.topMargin = dpToPx(24)
        contentLayout.addView(skillsHeader, skillsHeaderLp)

        val skillsListLp = newMatchWrapParams()
        skillsListLp.topMargin = dpToPx(12)
        contentLayout.addView(skillsList, skillsListLp)

        // ── Readme: 文档 section ──
        buildSectionHeader(readmeSection, R.string.expert_suite_section_readme, null, null)
        // Readme header has no count and no loader, so buildSectionHeader adds only the title.
        val readmeHeaderLp = newMatchWrapParams()
        readmeHeaderLp.topMargin = dpToPx(24)
        contentLayout.addView(readmeSection, readmeHeaderLp)

        // Readme 卡片：圆角 20 + 16 内边距
        readmeCard.orientation = VERTICAL
        val readmeBg = GradientDrawable()
        readmeBg.setColor(context.getColor(R.color.qw_card_z0))
        readmeBg.cornerRadius = dpToPx(20).toFloat()
        readmeCard.background = readmeBg
        readmeCard.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16))

        val noteTv = TextView(context)
        noteTv.setText(R.string.expert_suite_readme_source_note)
        noteTv.applyTextStyle(R.style.TextAppearance_DalriNia_Footnote, R.color.qw_text_secondary)
        readmeCard.addView(noteTv)

        readmeList.orientation = VERTICAL
        val readmeListLp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        readmeListLp.topMargin = dpToPx(8)
        readmeCard.addView(readmeList, readmeListLp)

        val readmeCardLp = newMatchWrapParams()
        readmeCardLp.topMargin = dpToPx(12)
        readmeCardLp.setMarginStart(dpToPx(16))
        readmeCardLp.setMarginEnd(dpToPx(16))
        contentLayout.addView(readmeCard, readmeCardLp)

        // connectorsList / skillsList 水平 padding
        connectorsList.orientation = VERTICAL
        // Side padding is applied here to the lists; their children are added later by the bind
        // methods.
        connectorsList.setPadding(dpToPx(16), 0, dpToPx(16), 0)
        skillsList.orientation = VERTICAL
        skillsList.setPadding(dpToPx(16), 0, dpToPx(16), 0)
    }

    /**
     * Failure layer with a message and a tappable retry text 96dp from the top, centered
     * horizontally; bindDetailState shows it only in the FAILED state.
     */
    private fun buildFailureLayout() {
        failureLayout.orientation = VERTICAL
        failureLayout.gravity = Gravity.CENTER_HORIZONTAL
        failureLayout.setPadding(dpToPx(20), dpToPx(96), dpToPx(20), 0)
        failureLayout.visibility = View.GONE

        val msg = TextView(context)
        msg.setText(R.string.expert_suite_failure_detail)
        msg.applyTextStyle(R.style.TextAppearance_DalriNia_Small, R.color.qw_text_secondary)
        msg.gravity = Gravity.CENTER
        failureLayout.addView(msg, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        val retry = TextView(context)
        retry.setText(R.string.expert_suite_action_retry)
        retry.applyTextStyle(R.style.TextAppearance_DalriNia_BaseMedium, R.color.qw_text_accent_primary)
        // 44dp minimum height gives the text-only retry control a larger touch target.
        retry.minHeight = dpToPx(44)
        retry.setPadding(dpToPx(16), 0, dpToPx(16), 0)
        retry.isClickable = true
        retry.isFocusable = true
        // Retry only reports to the host; the page stays in the failure state until a new snapshot
        // arrives.
        retry.setOnClickListener { listener.onRetry() }
        val retryLp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        retryLp.topMargin = dpToPx(12)
        failureLayout.addView(retry, retryLp)
    }

    /** Hero 启用开关：宿主覆盖值优先，无覆盖回落服务器 enabled。 */
    private fun bindHeaderToggle(state: ExpertSuiteDetailSnapshot) {
        // Hidden for a suite that is not installed; installed suites always show the toggle.
        val facts = state.content?.card?.installFacts
        val toggle = enableToggle
        if (facts == null) {
            toggle.visibility = View.GONE
            return
        }
        toggle.visibility = View.VISIBLE
        // Asks the host on every bind; an override value wins over the server's enabled flag.
        val override = listener.getEnabledOverride(facts.installId)
        val isEnabled = override ?: facts.enabled
        // True only with no host override, hasEitherFlag true, and neither an uninstall nor an
        // enable toggle pending; this value is passed as the toggle's second argument.
        val isTogglePending = override == null &&
            hasEitherFlag(facts) &&
            !(state.pendingUninstall || state.pendingEnableToggle)
        // The click lambda captures the facts from this bind, so the host receives the install
        // facts that were shown when the toggle was set up.
        toggle.applyState(isEnabled, isTogglePending, context.getText(R.string.expert_suite_enable_toggle_accessibility)) { checked ->
            // 用户点击后先禁用，避免重复提交。
            toggle.isEnabled = false
            listener.onEnableToggle(facts, checked)
        }
    }

    /**
     * Adds a title, an optional count and an optional small loader to the given row, all
     * vertically centered with 16dp side padding. A null countView or loader is simply left out.
     */
    private fun buildSectionHeader(layout: LinearLayout, titleRes: Int, countView: TextView?, loader: QWLoadingIndicator?) {
        layout.orientation = HORIZONTAL
        layout.gravity = Gravity.CENTER_VERTICAL
        layout.setPadding(dpToPx(16), 0, dpToPx(16), 0)

        val titleTv = TextView(context)
        titleTv.setText(titleRes)
        titleTv.applyTextStyle(R.style.TextAppearance_DalriNia_BaseMedium, R.color.qw_text_primary)
        // section 标题为页内分区标题：标记为无障碍 heading（API ≥ 28）。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            titleTv.isAccessibilityHeading = true
        }
        layout.addView(titleTv)

        // Count text sits 8dp after the title in tertiary color; bind methods update its text
        // later.
        if (countView != null) {
            countView.applyTextStyle(R.style.TextAppearance_DalriNia_Small, R.color.qw_text_tertiary)
            val countLp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            countLp.marginStart = dpToPx(8)
            layout.addView(countView, countLp)
        }

        // The loader starts hidden; only the connectors section passes one, and bindConnectors
        // shows it while loading.
        if (loader != null) {
            loader.setSize(QWLoadingIndicator.Size.SMALL)
            loader.setTint(context.getColor(R.color.qw_text_secondary))
            loader.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            loader.visibility = View.GONE
            val loaderLp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            loaderLp.marginStart = dpToPx(8)
            layout.addView(loader, loaderLp)
        }
    }

    /**
     * Rounds dp to the nearest pixel at the current density; for example, 12dp at density 2.625 is
     * 31.5+0.5, which truncates to 32px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    // ── 样式工具 ──

    private fun TextView.applyTextStyle(textAppearance: Int, colorRes: Int?) {
        // setTextAppearance comes first, so an explicit color passed here overrides the
        // appearance's color.
        setTextAppearance(textAppearance)
        // A null color keeps the color from the text appearance; command titles pass null and set
        // the accent color afterwards.
        colorRes?.let { setTextColor(context.getColor(it)) }
        includeFontPadding = false
    }

    /**
     * Shared style values used when building the command cards.
     */
    companion object {
        const val MEDIUM_CORNER_RADIUS_DP = 12
        const val LARGE_CORNER_RADIUS_DP = 24
        const val ARROW_ALPHA = 163 // 0.64 × 255 ≈ 163

        /** 命令标题的强调色。 */
        val ACCENT_COLOR: Int = Color.rgb(32, 166, 86)
    }
}
