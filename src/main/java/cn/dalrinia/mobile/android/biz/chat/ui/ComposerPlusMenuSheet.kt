/*
 * Builds and shows the chat composer's plus menu as a floating bottom sheet: a row of attachment
 * source cards, then a list of feature rows, inside a rounded, scrollable panel wrapped by
 * ChatComposerPlusMenuDragLayout. show() assembles the views, creates the dialog and starts the
 * entrance animation once layout has run. Picking an item plays the drag layout's dismiss
 * animation, then calls close(), then hands the action to the caller. Each card and row registers
 * a lambda in rowActions that sets its text, colors, icon tint and content description, and
 * buildContent runs them once. close() clears all sheet state, so a second call does nothing.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.widget.NestedScrollView

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.biz.chat.ui.ChatComposerAction.ChatComposerAttachmentAction
import cn.dalrinia.mobile.android.biz.chat.ui.ChatComposerAction.ChatComposerFeatureAction

import com.google.android.material.bottomsheet.BottomSheetDialog

import unnamed.ChatComposerPlusMenuAnimations
import unnamed.ChatComposerPlusMenuProjection
import unnamed.ColorStateListLoader
import unnamed.FeatureDestinationResources
import unnamed.SheetDialogHelper
import unnamed.TextViewHelper
import unnamed.WindowBlurHelper

/**
 * edgeToEdge only decides whether the window gets a blur behind it, and dimAmount is the starting
 * window dim given to both the dialog and the drag layout.
 */
class ComposerPlusMenuSheet(
    private val context: Context,
    private val menuConfig: ChatComposerPlusMenuProjection,
    private val edgeToEdge: Boolean = false,
    private val dimAmount: Float = 0.1f,
) : AutoCloseable {

    /**
     * Non-null exactly while a sheet from show() is open; show() and the select handler both use
     * it to tell whether the sheet is still live.
     */
    private var dialog: BottomSheetDialog? = null
    private var dragLayout: ChatComposerPlusMenuDragLayout? = null
    /**
     * Set by the first selection so later taps during the dismiss animation are ignored; show()
     * resets it for each new sheet.
     */
    private var itemSelected = false

    /** 各菜单行的文字、颜色与无障碍描述刷新动作。 */
    private val rowActions = mutableListOf<() -> Unit>()

    /**
     * 展示菜单弹窗；弹窗已显示时不做任何事。
     *
     * @param onSelect 当前生命周期内接收交互Action
     */
    fun show(onSelect: (ChatComposerAction) -> Unit) {
        // A second show() while the sheet is open is dropped, along with its onSelect callback.
        if (dialog != null) {
            return
        }
        itemSelected = false

        // Selection runs only once per sheet and only while it is open. For example, two quick
        // taps on different cards: the first sets itemSelected and starts the dismiss animation,
        // and the second is ignored. onSelect runs after close(), so the sheet state is already
        // cleared when the caller gets the action.
        val content = buildContent { item ->
            if (!itemSelected && dialog != null) {
                itemSelected = true
                val layout = dragLayout
                if (layout != null) {
                    layout.animateDismiss {
                        close()
                        onSelect(item)
                    }
                }
            }
        }

        val scrollView = NestedScrollView(context).apply {
            addView(content)
        }

        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // cornerRadii takes x/y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, so the top corners get 36dp and the bottom corners 60dp; at
            // density 2.0 that is 72px and 120px.
            val radius = dpToPx(36).toFloat()
            val bottomRadius = dpToPx(60).toFloat()
            background = android.graphics.drawable.GradientDrawable().apply {
                cornerRadii = floatArrayOf(
                    radius,
                    radius,
                    radius,
                    radius,
                    bottomRadius,
                    bottomRadius,
                    bottomRadius,
                    bottomRadius,
                )
                setColor(context.getColor(R.color.qw_bg_normal))
            }
            setPadding(0, 0, 0, dpToPx(34))
            // A 20dp-tall header with a centered 36×5dp handle bar, hidden from accessibility; it
            // sits outside the scroll view, so it stays fixed while the items scroll.
            addView(
                FrameLayout(context).apply {
                    addView(
                        View(context).apply {
                            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                            background = createColorBackground(
                                colorRes = R.color.qw_border_medium,
                                cornerRadiusDp = 3,
                            )
                        },
                        FrameLayout.LayoutParams(
                            dpToPx(36),
                            dpToPx(5),
                            Gravity.CENTER,
                        ),
                    )
                },
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dpToPx(20),
                ),
            )
            addView(scrollView)
        }
        val composerDialog = SheetDialogHelper.createCompactSheetDialogWithDim(
            context,
            dimAmount,
        )
        // Blur is applied only in edge-to-edge mode; otherwise only the dim set on the dialog
        // darkens what is behind it.
        if (edgeToEdge) {
            WindowBlurHelper.INSTANCE.applyBlurBehind(composerDialog.window)
        }
        // The drag layout gets the panel, the scroll view, a callback that writes the dialog
        // window's dim amount, a close callback and the starting dim.
        val dragLayout = ChatComposerPlusMenuDragLayout(
            context,
            layout,
            scrollView,
            { composerDialog.window?.setDimAmount(it) },
            { close() },
            dimAmount,
        )
        // Both fields are set before the dialog is shown, so the select handler and close() can
        // reach the drag layout and dialog from the first touch.
        this.dragLayout = dragLayout
        dialog = composerDialog
        composerDialog.setContentView(dragLayout)
        // A dismissal that close() did not start still runs close(), so the fields and drag layout
        // are released either way.
        composerDialog.setOnDismissListener {
            close()
        }
        composerDialog.show()
        // Floating layout and margins are applied to the sheet after show().
        SheetDialogHelper.setupFloatingSheetWithMargin(
            composerDialog,
            layout,
            36,
            60,
            8,
        )
        // The sheet's built-in dragging is turned off, which leaves drag gestures to
        // ChatComposerPlusMenuDragLayout.
        composerDialog.behavior.isDraggable = false
        // Posted so the entrance runs after the first layout pass; the identity check skips it if
        // the sheet was closed, or closed and shown again, before the post ran.
        layout.post {
            if (dialog === composerDialog) {
                dragLayout.animateEntrance()
            }
        }
    }

    /**
     * 创建附件来源卡片。
     *
     * @param item 对话输入相关输入对象
     * @param actions 收集刷新动作的列表
     * @param onClick 用户交互回调
     */
    private fun createAttachmentCard(
        item: ChatComposerAttachmentAction,
        actions: MutableList<() -> Unit>,
        onClick: () -> Unit,
    ): View {
        // The card gets no background, colors, tint or description here; those come only from the
        // refresh lambda below, so the card looks unstyled until buildContent runs
        // applyRowPresentations.
        val (labelRes, iconAsset) = resolveItemPresentation(item)
        val iconImageView = createIcon(iconAsset)
        val labelTextView = createLabel(labelRes, bodySized = false)
        val view = ComposerMenuAttachmentSourceCard(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(
                dpToPx(8),
                dpToPx(16),
                dpToPx(8),
                dpToPx(16),
            )
            isFocusable = true
            // 按轮廓裁剪，使按压覆盖色不超出圆角
            clipToOutline = true
            addView(
                iconImageView,
                LinearLayout.LayoutParams(
                    dpToPx(24),
                    dpToPx(24),
                ),
            )
            addView(
                labelTextView,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    topMargin = dpToPx(6)
                },
            )
            labelTextView.apply {
                gravity = Gravity.CENTER
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
        }
        // Taps reach onClick only through attachPressFeedback's touch handling or a direct
        // performClick.
        attachPressFeedback(view, ChatComposerPlusMenuPressRole.CARD) { onClick() }
        // Because icon and label are excluded from accessibility, this description is the only
        // text the card exposes to screen readers.
        actions += {
            view.background = createColorBackground(
                colorRes = R.color.qw_card_z0,
                cornerRadiusDp = 32,
            )
            view.contentDescription = context.getString(labelRes)
            labelTextView.setText(labelRes)
            labelTextView.setTextColor(context.getColor(R.color.qw_text_primary))
            iconImageView.imageTintList = ColorStateListLoader.getColorStateList(
                context,
                R.color.qw_text_primary,
            )
        }
        return view
    }

    /**
     * 创建功能入口行。
     *
     * @param feature 对话输入相关输入对象
     * @param actions 收集刷新动作的列表
     * @param onClick 用户交互回调
     */
    private fun createFeatureRow(
        feature: ChatComposerFeatureAction,
        actions: MutableList<() -> Unit>,
        onClick: () -> Unit,
    ): View {
        val (labelRes, iconAsset) = resolveItemPresentation(feature)
        // A feature row shows a subtitle under its label, and the subtitle also comes from the
        // destination.
        val subtitleRes = FeatureDestinationResources.subtitleRes(feature.destination)
        val iconImageView = createIcon(iconAsset)
        val labelTextView = createLabel(labelRes, bodySized = false)
        val subtitleTextView = createLabel(subtitleRes, bodySized = true)
        val rowLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // The 60dp minimum keeps rows the same height even when a font's line height is small;
            // taller text makes the row grow.
            minimumHeight = dpToPx(60)
            setPadding(
                dpToPx(20),
                dpToPx(10),
                dpToPx(20),
                dpToPx(10),
            )
            isFocusable = true
            addView(
                iconImageView,
                LinearLayout.LayoutParams(
                    dpToPx(24),
                    dpToPx(24),
                ),
            )
            // The text column has zero width and weight 1, so it takes all the width left after
            // the 24dp icon and its 16dp start margin.
            addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(
                        labelTextView,
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        ),
                    )
                    addView(
                        subtitleTextView,
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        ),
                    )
                },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                    marginStart = dpToPx(16)
                },
            )
        }
        attachPressFeedback(rowLayout, ChatComposerPlusMenuPressRole.ROW) { onClick() }
        // The label and subtitle are joined with a newline into one description, so a screen
        // reader announces the whole row as a single item.
        actions += {
            labelTextView.setText(labelRes)
            subtitleTextView.setText(subtitleRes)
            rowLayout.contentDescription =
                context.getString(labelRes) + "\n" + context.getString(subtitleRes)
            labelTextView.setTextColor(context.getColor(R.color.qw_text_primary))
            subtitleTextView.setTextColor(context.getColor(R.color.qw_text_secondary))
            iconImageView.imageTintList = ColorStateListLoader.getColorStateList(
                context,
                R.color.qw_text_primary,
            )
        }
        return rowLayout
    }

    /**
     * 创建不参与无障碍朗读的图标。
     *
     * @param iconAsset 图标资源
     */
    private fun createIcon(iconAsset: QWDesignAsset): QWIcon =
        QWIcon(context).apply {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            setDesignAsset(iconAsset)
        }

    /**
     * 创建菜单文字。
     *
     * @param textRes text 资源id
     * @param bodySized 是否使用较小的说明文字样式
     */
    private fun createLabel(
        @StringRes textRes: Int,
        bodySized: Boolean,
    ): TextView {
        val textView = TextView(context)
        textView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        textView.includeFontPadding = false
        textView.setText(textRes)
        // The text appearance is applied first and setTextSize after it, so the explicit 12sp or
        // 16sp replaces any size the style sets.
        textView.setTextAppearance(
            if (bodySized) {
                R.style.TextAppearance_DalriNia_Footnote
            } else {
                R.style.TextAppearance_DalriNia_BaseMedium
            },
        )
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            if (bodySized) 12f else 16f,
        )
        // Line height is the larger of a scaled fixed height and the font's ascent-to-descent
        // span. Example: a body label at density 3 and font scale 1.3 gives 16dp → 48px × 1.3 =
        // 62.4 → 62px, unless the font needs more.
        val heightDp = if (bodySized) 16 else 24
        TextViewHelper.setLineHeight(
            textView,
            maxOf(
                (dpToPx(heightDp) * textView.resources.configuration.fontScale).toInt(),
                textView.paint.fontMetricsInt.run { descent - ascent },
            ),
        )
        return textView
    }

    @SuppressLint("ClickableViewAccessibility")
    /**
     * 为菜单项挂接按压反馈；只有按下与抬起都在视图内时才触发点击。
     *
     * @param view 当前作用的View实例
     * @param role 当前操作角色
     * @param onClick 用户交互回调
     */
    private fun attachPressFeedback(
        view: View,
        role: ChatComposerPlusMenuPressRole,
        onClick: () -> Unit,
    ) {
        // Each view gets its own feedback object and its own pressedInside flag, held by the touch
        // listener's closure.
        val feedback = ChatComposerPlusMenuPressFeedback(view, role)
        var pressedInside = false
        // The click listener holds the real action, so performClick, whether from the touch
        // handling below or from accessibility services, runs onClick.
        view.setOnClickListener { onClick() }
        // Returning true consumes every event, so the view's own click handling never fires; a
        // click happens only through the performClick call on ACTION_UP.
        view.setOnTouchListener { touchedView, event ->
            val eventInside = isEventInsideView(touchedView, event)
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Only a press that starts inside the view can become a click.
                    pressedInside = eventInside
                    feedback.setPressedState(pressedInside)
                }

                MotionEvent.ACTION_MOVE -> {
                    // Sliding out clears the pressed look, and sliding back in restores it,
                    // because pressedInside stays true until up or cancel.
                    feedback.setPressedState(pressedInside && eventInside)
                }

                MotionEvent.ACTION_UP -> {
                    // Example: on a 100×60 view, down at (10,10) and up at (120,10) shows no
                    // pressed state at the end and performs no click.
                    val shouldClick = pressedInside && eventInside
                    pressedInside = false
                    feedback.setPressedState(false)
                    if (shouldClick) {
                        touchedView.performClick()
                    }
                }

                // Cancel arrives, for example, when the scroll view takes over the gesture, so a
                // scroll never triggers the item.
                MotionEvent.ACTION_CANCEL -> {
                    pressedInside = false
                    feedback.setPressedState(false)
                }
            }
            true
        }
    }

    /** 判断触摸点是否落在视图范围内。 */
    private fun isEventInsideView(view: View, event: MotionEvent): Boolean =
        event.x >= 0f && event.x < view.width && event.y >= 0f && event.y < view.height

    /** 菜单项的按压反馈：缩放与覆盖色过渡。 */
    private class ChatComposerPlusMenuPressFeedback(
        private val view: View,
        private val role: ChatComposerPlusMenuPressRole,
    ) {
        /**
         * The overlay is installed as the view's foreground, so the pressed tint draws over the
         * content and the background; it starts fully transparent.
         */
        private val overlay = ColorDrawable().apply { alpha = 0 }
        private var animator: ValueAnimator? = null
        private var pressed = false
        private var animationsDisabled = false
        private var warningLogged = false

        init {
            view.foreground = overlay
            // When the view is detached, any animation is stopped and scale, overlay and the
            // pressed flag are reset, so a view that is attached again does not stay shrunk or
            // tinted.
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) = Unit

                override fun onViewDetachedFromWindow(v: View) {
                    cancelAnimator()
                    pressed = false
                    view.scaleX = 1f
                    view.scaleY = 1f
                    overlay.alpha = 0
                }
            })
        }

        /**
         * setPressedState
         *
         * @param newPressed 是否处于按下
         */
        fun setPressedState(newPressed: Boolean) {
            // The animation setting is read again on every call; if neither the pressed state nor
            // the setting changed, the call returns early, so a stream of ACTION_MOVE events does
            // not restart the transition.
            val newAnimationsDisabled = areAnimationsDisabled()
            if (pressed == newPressed && animationsDisabled == newAnimationsDisabled) {
                return
            }
            pressed = newPressed
            animationsDisabled = newAnimationsDisabled
            cancelAnimator()
            val style = ChatComposerPlusMenuAnimations.createStyle(
                role,
                pressed,
                animationsDisabled,
            )
            val duration = ChatComposerPlusMenuAnimations.getAnimDuration(
                pressed,
                animationsDisabled,
            )
            // The transition starts from the current scale and alpha, not from the resting values,
            // so a release in the middle of a press animation reverses smoothly from wherever it
            // stopped.
            val startScaleX = view.scaleX
            val startScaleY = view.scaleY
            val startOverlayAlpha = overlay.alpha
            val overlayColor = view.context.getColor(R.color.qwdt_color_overlay_on_container_pressed)
            // The pressed target alpha is the overlay color resource's own alpha; otherwise it is
            // 0.
            val targetOverlayAlpha = if (style.overlayVisible) Color.alpha(overlayColor) else 0
            // The current color resource is applied right away at the starting alpha, so the RGB
            // is up to date before the first animation frame.
            applyOverlayColor(overlayColor, startOverlayAlpha)

            // With a zero duration the end state is set at once and no animator is kept.
            if (duration == 0L) {
                view.scaleX = style.scale
                view.scaleY = style.scale
                applyOverlayColor(overlayColor, targetOverlayAlpha)
                return
            }

            val progressAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                this.duration = duration
                addUpdateListener { animation ->
                    val progress = animation.animatedValue as? Float ?: 1f
                    view.scaleX = (style.scale - startScaleX) * progress + startScaleX
                    view.scaleY = (style.scale - startScaleY) * progress + startScaleY
                    applyOverlayColor(
                        overlayColor = overlayColor,
                        alpha = ((targetOverlayAlpha - startOverlayAlpha) * progress + startOverlayAlpha).toInt(),
                    )
                }
            }
            progressAnimator.start()
            animator = progressAnimator
        }

        /** 读取系统动画开关；设置不可读时按动画已关闭处理。 */
        private fun areAnimationsDisabled(): Boolean {
            // On API 26 and above the system animator flag decides; below that the global animator
            // duration scale is read with a default of 1, and only a scale of exactly 0 counts as
            // disabled.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                !ValueAnimator.areAnimatorsEnabled()
            } else {
                try {
                    Settings.Global.getFloat(
                        view.context.contentResolver,
                        Settings.Global.ANIMATOR_DURATION_SCALE,
                        1f,
                    ) == 0f
                } catch (_: RuntimeException) {
                    // The warning is logged at most once per feedback object, but every failed
                    // read is still treated as disabled.
                    if (!warningLogged) {
                        Log.warn(
                            "系统动画设置不可读，菜单按压改为立即显示覆盖色；点击仍可继续",
                            "chat.composer",
                        )
                        warningLogged = true
                    }
                    true
                }
            }
        }

        /**
         * @param overlayColor 覆盖色，只取其 RGB 分量
         * @param alpha 覆盖色透明度
         */
        private fun applyOverlayColor(
            @ColorInt overlayColor: Int,
            alpha: Int,
        ) {
            // Only the RGB of overlayColor is used and the alpha comes from the argument, so the
            // resource's own alpha affects only the pressed target chosen in setPressedState.
            overlay.color = Color.argb(
                alpha,
                Color.red(overlayColor),
                Color.green(overlayColor),
                Color.blue(overlayColor),
            )
        }

        /** 取消前断开监听器，避免动画取消回调写入同一个过渡目标。 */
        private fun cancelAnimator() {
            animator?.removeAllUpdateListeners()
            animator?.cancel()
            animator = null
        }
    }

    /** 关闭菜单并释放弹窗与拖拽容器。 */
    override fun close() {
        // 在 dismiss 前取出 decorView；弹窗未显示时为 null
        val decorView = getDialogDecorView()
        // Toasts shown on the sheet's decor view are dismissed along with the sheet.
        if (decorView != null) {
            QWToast.dismissFor(decorView)
        }
        val composerDialog = dialog
        // The field is cleared before dispose and dismiss, so the select handler and show() see
        // the sheet as closed even while teardown is still running.
        dialog = null
        dragLayout?.dispose()
        dragLayout = null
        // The listener is removed before dismiss(), so this dismissal does not call close() again.
        composerDialog?.setOnDismissListener(null)
        composerDialog?.dismiss()
    }

    /**
     * resolveItemPresentation
     *
     * @param item 对话输入相关输入对象
     */
    private fun resolveItemPresentation(item: ChatComposerAction): Pair<Int, QWDesignAsset> =
        when (item) {
            is ChatComposerAttachmentAction -> {
                // Neither when has an else branch, so the compiler requires the listed cases to
                // cover every ChatComposerAction and every ChatAttachmentSource.
                when (item.source) {
                    ChatAttachmentSource.FILE -> {
                        R.string.chat_attachment_source_file to QWDesignAsset.QW_ICON_TOOL_DOCUMENT
                    }

                    ChatAttachmentSource.PHOTO -> {
                        R.string.chat_attachment_source_photo to
                            QWDesignAsset.QW_ICON_ATTACHMENT_PHOTO
                    }

                    ChatAttachmentSource.CAMERA -> {
                        R.string.chat_attachment_source_camera to
                            QWDesignAsset.QW_ICON_ATTACHMENT_CAMERA
                    }
                }
            }

            is ChatComposerFeatureAction -> {
                val labelRes = FeatureDestinationResources.labelRes(item.destination)
                val iconAsset = FeatureDestinationResources.iconAsset(item.destination)
                labelRes to iconAsset
            }
        }

    /** 重新生成菜单内容与各行刷新动作，并立即执行一次刷新。 */
    fun buildContent(onSelect: (ChatComposerAction) -> Unit): LinearLayout {
        // Lambdas from any earlier build are dropped so they no longer point at discarded views;
        // applyRowPresentations then refreshes only the new rows.
        rowActions.clear()
        val contentHolder = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dpToPx(16), 0, dpToPx(16), 0)
        }

        // With no primary attachments the card row and its 12dp bottom margin are left out
        // entirely.
        if (menuConfig.primaryAttachments.isNotEmpty()) {
            val attachmentRow = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(dpToPx(4), 0, dpToPx(4), 0)
            }
            // Cards share the row width equally, with a 4dp gap before each card after the first;
            // three cards split the width that remains after the two 4dp gaps.
            menuConfig.primaryAttachments.forEachIndexed { index, sourceAction ->
                val action = ChatComposerAttachmentAction(sourceAction)
                attachmentRow.addView(
                    createAttachmentCard(action, rowActions) { onSelect(action) },
                    LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1f,
                    ).apply {
                        if (index > 0) {
                            marginStart = dpToPx(4)
                        }
                    },
                )
            }
            contentHolder.addView(
                attachmentRow,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    bottomMargin = dpToPx(12)
                },
            )
        }

        // Each destination is wrapped in a ChatComposerFeatureAction and added in list order with
        // default layout params under the card row.
        menuConfig.detailFeatures.forEach { destination ->
            val action = ChatComposerFeatureAction(destination)
            contentHolder.addView(
                createFeatureRow(action, rowActions) { onSelect(action) },
            )
        }

        // Runs the lambdas just collected, which gives the new cards and rows their first text,
        // colors and descriptions.
        applyRowPresentations()
        return contentHolder
    }

    /** 执行全部行刷新动作。 */
    private fun applyRowPresentations() {
        for (action in rowActions) {
            action()
        }
    }

    /**
     * createColorBackground
     *
     * @param colorRes color 资源id
     * @param cornerRadiusDp 圆角矩形背景的固定圆角半径
     */
    private fun createColorBackground(
        @ColorRes colorRes: Int,
        cornerRadiusDp: Int,
    ): GradientDrawable =
        GradientDrawable().apply {
            // A new drawable is built on every call, so a refresh replaces the view's background
            // rather than changing a shared one.
            cornerRadius = dpToPx(cornerRadiusDp).toFloat()
            setColor(context.getColor(colorRes))
        }

    /** 弹窗正在显示时返回其 decorView，否则返回 null。 */
    fun getDialogDecorView(): View? =
        dialog?.takeIf { it.isShowing }?.window?.decorView

    /**
     * dpToPx
     *
     * @param dp 视图尺寸
     */
    private fun dpToPx(dp: Int): Int =
        (dp * context.resources.displayMetrics.density).toInt()

}
