/*
 * A horizontal row shows the current composer target's label between a laptop icon and an up/down
 * chevron, and when that target is enabled and not busy a click opens or closes a picker menu.
 * showMenu covers the root view with an overlay that holds a tap-to-dismiss scrim and a shadowed
 * container around a RemoteTargetPickerView. It also hides the root's other children from
 * accessibility, moves focus into the overlay and registers back handling. updateMenuPosition runs
 * on each global layout and places the container above the row, or below it when there is too
 * little room above, and closes the menu when neither side fits. dismissMenu undoes all of that
 * and returns false when no menu is open.
 */
package cn.dalrinia.mobile.android.biz.remotetask.composer

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

import androidx.core.view.ViewCompat
import androidx.core.view.isVisible

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon


import unnamed.ComposerTarget
import unnamed.ElevatedShadowDrawable
import unnamed.PlayerCallbacks2
import unnamed.applyScrimStyle
import unnamed.dimen
import unnamed.roundedBackground

/**
 * composer 的目标选择行。
 *
 * 展示当前目标；可选择时点击弹出目标选择菜单。
 */
internal class RemoteComposerTargetRowView(context: Context) : LinearLayout(context) {
    private val label = TextView(context)
    private val chevronIcon = QWIcon(context)
    /**
     * Last bound target; while it is null, isSelectable is false and showMenu returns early.
     */
    private var target: ComposerTarget? = null
    private var dataSource: PlayerCallbacks2? = null
    /**
     * These four are set together in showMenu and cleared together in dismissMenu, so they are
     * non-null only while a menu is open.
     */
    private var picker: RemoteTargetPickerView? = null
    // 挂在根布局上的菜单浮层；触发器从窗口脱离时强制收起，避免悬空的 scrim 吞掉整个界面的触摸。
    private var menuLayout: FrameLayout? = null
    private var menuContainer: FrameLayout? = null
    private var menuBackground: ElevatedShadowDrawable? = null
    /**
     * Holds each root child's accessibility importance from before the menu hid it, so dismissMenu
     * can put back the exact values.
     */
    private val savedImportance = mutableMapOf<View, Int>()
    /**
     * Set only on API 33 and above, where it unregisters the back callback; below that, back
     * arrives as a key event on the focused overlay.
     */
    private var onBackCleanup: (() -> Unit)? = null
    // 菜单关闭后把焦点还给打开前持有焦点的视图。
    private var onFocusRestore: (() -> Unit)? = null
    // 菜单向上展开时不得越过的视图下边缘。
    internal var menuTopBoundary: View? = null
        set(value) {
            field = value
            updateMenuPosition()
        }
    /**
     * Registered only while a menu is open, so that layout changes such as a keyboard or a
     * boundary move re-place or close it.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { updateMenuPosition() }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = dimen(32)
        setPadding(dimen(12), dimen(4), dimen(12), dimen(4))
        addView(QWIcon(context).apply {
            designAsset = QWDesignAsset.QW_ICON_REMOTE_LAPTOP
            imageTintList = ColorStateList.valueOf(context.getColor(R.color.qwdt_color_labels_base_secondary))
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        }, LayoutParams(dimen(20), dimen(20)).apply { marginEnd = dimen(6) })
        label.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 15f)
        label.setTextColor(context.getColor(R.color.qwdt_color_labels_base_secondary))
        label.includeFontPadding = false
        label.gravity = Gravity.CENTER_VERTICAL
        label.setSingleLine()
        label.ellipsize = TextUtils.TruncateAt.END
        label.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, dimen(24)))
        chevronIcon.designAsset = QWDesignAsset.QW_ICON_CHEVRONS_UP_DOWN
        chevronIcon.imageTintList = ColorStateList.valueOf(context.getColor(R.color.qwdt_color_labels_base_tertiary))
        chevronIcon.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        addView(chevronIcon, LayoutParams(dimen(20), dimen(20)).apply { marginStart = dimen(2) })
        background = roundedBackground(20)
        setOnClickListener {
            // A click does nothing unless the row is selectable, even if clickability was left on.
            if (isSelectable) {
                if (menuLayout == null) showMenu() else dismissMenu()
            }
        }
        // 可选择时按 Button 播报，否则按 TextView 播报。
        accessibilityDelegate = object : AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = if (isSelectable) "android.widget.Button" else "android.widget.TextView"
            }
        }
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    private val isSelectable: Boolean
        get() = target?.let { it.enabled && !it.busy } ?: false

    /**
     * 收起菜单。返回是否确实收起了一个正在显示的菜单。
     *
     * [animated] 为 true 时把菜单浮层的移除延后一帧（post），否则立即移除。
     */
    internal fun dismissMenu(animated: Boolean = false): Boolean {
        val menu = menuLayout ?: return false
        // menuLayout is cleared first, so a nested call made during teardown, such as from focus
        // restore, returns false instead of repeating the cleanup.
        menuLayout = null
        onBackCleanup?.invoke()
        onBackCleanup = null
        // Removing a listener from a dead ViewTreeObserver throws IllegalStateException, hence the
        // isAlive check.
        if (viewTreeObserver.isAlive) viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        (menu.parent as? ViewGroup)?.let { parent ->
            if (animated) parent.post { parent.removeView(menu) } else parent.removeView(menu)
        }
        // Importance is restored before focus moves back, so the refocused view is visible to
        // accessibility again.
        savedImportance.forEach { (view, importance) -> view.importantForAccessibility = importance }
        savedImportance.clear()
        onFocusRestore?.invoke()
        onFocusRestore = null
        picker = null
        menuContainer = null
        menuBackground = null
        return true
    }

    /** 菜单是否正在显示。 */
    val isMenuShowing: Boolean get() = menuLayout != null

    // 根据触发器位置和可用空间摆放菜单（优先向上），空间不足时收起。
    private fun updateMenuPosition() {
        val menu = menuLayout ?: return
        val picker = this.picker ?: return
        val background = this.menuBackground ?: return
        val container = this.menuContainer ?: return
        val target = this.target ?: return
        // A hidden row leaves no anchor, so the menu is closed instead of being placed.
        if (!isShown) { dismissMenu(); return }
        val visible = Rect()
        getWindowVisibleDisplayFrame(visible)
        val menuLoc = IntArray(2); menu.getLocationOnScreen(menuLoc)
        val anchorLoc = IntArray(2); getLocationOnScreen(anchorLoc)
        // 内容区（android.R.id.content，找不到时用根视图）的边界及其 padding 也限制菜单的可用空间。
        val content = rootView.findViewById<View>(android.R.id.content) ?: rootView
        val contentLoc = IntArray(2); content.getLocationOnScreen(contentLoc)
        val boundary = menuTopBoundary?.takeIf { it.isAttachedToWindow && it.isShown }
        val boundaryLoc = IntArray(2)
        boundary?.getLocationOnScreen(boundaryLoc)
        // The highest of the window top, the padded content top and the boundary's bottom edge
        // wins, plus a dimen(12) margin. For example, if the boundary ends at 300 and is the
        // highest of the three, the limit is 300 + dimen(12).
        val topLimit = maxOf(
            visible.top,
            contentLoc[1] + content.paddingTop,
            boundaryLoc[1] + (boundary?.height ?: 0)
        ) + dimen(12)
        // Room above is the anchor top minus a dimen(8) gap minus topLimit, floored at 0.
        val availableUp = (anchorLoc[1] - dimen(8) - topLimit).coerceAtLeast(0)
        val bottomLimit = minOf(visible.bottom, contentLoc[1] + content.height - content.paddingBottom) - dimen(12)
        val availableDown = (bottomLimit - (anchorLoc[1] + height + dimen(8))).coerceAtLeast(0)
        // The menu goes below only when the room above is under dimen(56) and the room below is
        // strictly larger; otherwise it stays above even when below is bigger.
        val placeBelow = availableUp < dimen(56) && availableDown > availableUp
        val availableHeight = if (placeBelow) availableDown else availableUp
        if (availableHeight < dimen(56)) { dismissMenu(); return }
        val maxViewportWidth = (visible.width() - dimen(24)).coerceAtLeast(0)
        // A finite maxWidth is in dp: it is capped at the viewport width divided by density and
        // then scaled back. For example, at density 3 with a 1000 px limit, 320 stays 320 dp and
        // becomes 960 px, while an infinite or NaN value uses the whole 1000 px.
        val maxWidth = if (target.menuSizing.maxWidth.isInfinite() || target.menuSizing.maxWidth.isNaN()) maxViewportWidth
            else ((target.menuSizing.maxWidth.coerceIn(0.0, maxViewportWidth.toDouble() / resources.displayMetrics.density) * resources.displayMetrics.density).toInt())
        if (maxWidth <= 0 || availableHeight <= 0) { dismissMenu(); return }
        // The width is exact so that it matches the container, and the height is AT_MOST so the
        // picker can be shorter than the available room.
        picker.measure(
            MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST)
        )
        // The menu's left edge follows the row, clamped inside dimen(12) margins; the range is
        // never empty because maxWidth is at most the viewport width minus dimen(24).
        val desiredX = anchorLoc[0].coerceIn(visible.left + dimen(12), visible.right - dimen(12) - maxWidth)
        // The container is larger than the picker by the drawable's insets, so the shadow falls
        // outside the picker's content.
        val containerWidth = maxWidth + background.horizontalInset * 2
        val containerHeight = picker.measuredHeight + background.topInset + background.bottomInset
        val containerParams = container.layoutParams as? FrameLayout.LayoutParams ?: return
        // Reassigning layoutParams requests a layout, which would fire layoutListener and re-enter
        // this method on every pass, so they are written only when the size changes.
        if (containerParams.width != containerWidth || containerParams.height != containerHeight) {
            containerParams.width = containerWidth
            containerParams.height = containerHeight
            container.layoutParams = containerParams
        }
        // Positions are relative to the overlay's screen origin and shifted back by the insets, so
        // the picker content, not the shadow, lines up with the row.
        container.x = (desiredX - menuLoc[0] - background.horizontalInset).toFloat()
        val desiredY = if (placeBelow) anchorLoc[1] + height + dimen(8) else anchorLoc[1] - dimen(8) - picker.measuredHeight
        container.y = (desiredY - menuLoc[1] - background.topInset).toFloat()
    }

    fun bind(target: ComposerTarget, dataSource: PlayerCallbacks2) {
        // Keeps its own copy of the device list so that later changes to the caller's list don't
        // affect this row.
        val orderedTarget = target.copy(
            devices = target.devices.toList()
        )
        this.target = orderedTarget
        this.dataSource = dataSource
        label.text = target.targetLabel
        val selectedTarget = target.devices.firstOrNull { it.id == target.selectedId }
        // Joins the label and the selected device's status with a newline and skips null or empty
        // parts, so "Office" and "Online" become "Office\nOnline".
        contentDescription = listOfNotNull(target.targetLabel, selectedTarget?.statusText)
            .filter { it.isNotEmpty() }
            .joinToString(separator = "\n")
        isClickable = isSelectable
        isFocusable = isSelectable
        chevronIcon.isVisible = isSelectable
        // A target that becomes unselectable closes an open menu; otherwise an open picker is
        // rebound in place.
        if (!isSelectable) {
            dismissMenu()
        } else {
            picker?.bind(target, dataSource) { dismissMenu() }
        }
        // The label's width cap in onMeasure depends on isSelectable, so a new measure pass is
        // needed.
        requestLayout()
    }

    private fun showMenu() {
        val target = this.target ?: return
        val dataSource = this.dataSource ?: return
        val root = rootView as? ViewGroup ?: return
        // Focus is captured before anything else changes, so it can be restored when the menu
        // closes.
        val previousFocus = root.findFocus()
        if (!isAttachedToWindow || !isShown || width <= 0) return
        val menuPicker = RemoteTargetPickerView(context)
        menuPicker.bind(target, dataSource) { dismissMenu() }
        val background = ElevatedShadowDrawable.createDefault(context)
        val container = FrameLayout(context).apply {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            this.background = background
            addView(menuPicker, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }
        val layout = FrameLayout(context).apply {
            setClipChildren(false)
            setClipToPadding(false)
            // The overlay must be focusable in touch mode so that requestFocus succeeds and its
            // key listener receives BACK.
            isFocusableInTouchMode = true
            setOnKeyListener { _, keyCode, event ->
                if (keyCode != KeyEvent.KEYCODE_BACK) return@setOnKeyListener false
                // BACK is consumed on both down and up, but the menu closes only on an up event
                // that was not canceled.
                if (event.action == KeyEvent.ACTION_UP && !event.isCanceled) dismissMenu()
                true
            }
            accessibilityDelegate = object : AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_DISMISS)
                }

                override fun performAccessibilityAction(host: View, action: Int, arguments: Bundle?): Boolean {
                    // Returns dismissMenu's result, so the dismiss action reports false when no
                    // menu was open.
                    return if (action == AccessibilityNodeInfo.ACTION_DISMISS) dismissMenu() else super.performAccessibilityAction(host, action, arguments)
                }
            }
        }
        // 记住每个兄弟的原重要性再隐藏，收起时精确还原
        for (index in 0 until root.childCount) {
            val sibling = root.getChildAt(index)
            savedImportance[sibling] = sibling.importantForAccessibility
            sibling.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }
        // The overlay is added after this loop, so it is not among the siblings it hides.
        menuLayout = layout
        picker = menuPicker
        menuContainer = container
        menuBackground = background
        // 全屏点击层：固定在遮罩层上，点菜单以外区域收起（点选项收起由 picker 回调完成）
        val scrim = View(context).apply {
            contentDescription = context.getString(R.string.common_close)
            setOnClickListener { dismissMenu() }
            applyScrimStyle()
        }
        layout.addView(scrim, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // The container starts at 0×0; updateMenuPosition gives it its real size and position.
        layout.addView(container, FrameLayout.LayoutParams(0, 0))
        root.addView(layout, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // The pane title lets accessibility services announce the overlay as a pane when it
        // appears.
        ViewCompat.setAccessibilityPaneTitle(layout, context.getString(R.string.remote_composer_target))
        // 原焦点不是文本输入框时把焦点移进菜单，收起时若原焦点仍在窗口中则还给它
        if (previousFocus?.onCheckIsTextEditor() != true) {
            layout.requestFocus()
            // Focus is restored only when it was moved, so a text field that keeps focus is left
            // alone.
            onFocusRestore = {
                if (previousFocus != null && previousFocus.isAttachedToWindow) previousFocus.requestFocus()
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val dispatcher = findOnBackInvokedDispatcher()
            val callback = OnBackInvokedCallback { dismissMenu() }
            // PRIORITY_OVERLAY runs this callback ahead of default-priority back callbacks.
            dispatcher?.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback)
            onBackCleanup = { dispatcher?.unregisterOnBackInvokedCallback(callback) }
        }
        // The first placement can close the menu at once if neither side has dimen(56) of room.
        updateMenuPosition()
    }

    override fun onDetachedFromWindow() {
        // Detaching closes any open menu so that its scrim does not stay on the root without an
        // anchor.
        dismissMenu(animated = true)
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 触发器是 hug 内容的小标签：从可用宽扣除 padding、左侧图标与（可选择时的）chevron 后限制标签最大宽度
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // dimen(26) corresponds to the leading icon (20) plus its margin (6), and dimen(22) to
            // the chevron (20) plus its margin (2), counted only when the chevron is shown.
            val chrome = paddingLeft + paddingRight + dimen(26) +
                    (if (isSelectable) dimen(22) else 0)
            label.maxWidth = (MeasureSpec.getSize(widthMeasureSpec) - chrome).coerceAtLeast(0)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Any window visibility other than VISIBLE closes the menu, with the overlay removed on
        // the next frame.
        if (visibility != VISIBLE) dismissMenu(animated = true)
    }

}
