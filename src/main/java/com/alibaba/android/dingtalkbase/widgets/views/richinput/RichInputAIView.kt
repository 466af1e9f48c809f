/*
 * A rounded pill that shows an icon and, when expanded, a text label that fades and slides in
 * while the view's width animates between two cached widths. measureWidths fills those widths by
 * measuring the content with the label shown and then hidden; setText and setTextSize zero the
 * expanded width so the next expand or collapse measures again. expand and collapse share
 * currentAnimator and cancel it before starting their own set, so a reversal starts cleanly. The
 * immediate variants change only the label and background, without animating the width. Every
 * click is forwarded to the caller's listener and then collapses the view.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.dingtalkbase.R
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkui.utils.ContextUtils

class RichInputAIView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var aiIcon: IconFontTextView
    private lateinit var aiText: TextView

    private var active: Boolean = false
    /**
     * The target state, not the on-screen state: it flips before the animation runs, so toggle()
     * during an animation reverses it.
     */
    private var expanded: Boolean = false
    /**
     * Zero means not measured yet or invalidated by a text change; expand and collapse measure
     * again only when this is zero.
     */
    private var expandedWidth: Int = 0
    private var collapsedWidth: Int = 0
    private var currentAnimator: AnimatorSet? = null
    private var onClickListener: OnClickListener? = null

    /**
     * 设置是否展示背景
     */
    var showBackground: Boolean = true
        set(value) {
            field = value
            // While collapsed, the new value is only stored and is applied by the next expand or
            // showImmediately.
            if (expanded) {
                background = if (value) backgroundDrawable else null
            }
        }

    /**
     * Declared above the init block so these are already resolved when initView applies the
     * padding and applyAttributes uses the defaults.
     */
    private val defaultTextSize =
        ContextUtils.getDimensionOffset(context, R.dimen.dp15)
    private val defaultIconSize =
        ContextUtils.getDimensionOffset(context, R.dimen.dp22)
    private val horizontalPadding =
        ContextUtils.getDimensionOffset(context, R.dimen.dp10)
    private val verticalPadding =
        ContextUtils.getDimensionOffset(context, R.dimen.dp5)

    /**
     * Created on first use and shared by expand, showImmediately and the showBackground setter, so
     * every path shows the same rounded fill.
     */
    private val backgroundDrawable: GradientDrawable by lazy {
        GradientDrawable().apply {
            cornerRadius =
                ContextUtils.getDimensionOffset(context, R.dimen.dp16).toFloat()
            setColor(context.getColor(R.color.ui_common_overlay_area_color))
        }
    }

    /**
     * 获取AI文本显示的状态
     */
    val isExpanded: Boolean
        get() = expanded

    val isActive: Boolean
        get() = active

    init {
        initView()
        initClickListener()
        applyAttributes(attrs)
    }

    /**
     * 展开输入框的AI效果
     */
    fun expand() {
        if (expanded) {
            return
        }

        expanded = true

        // 取消当前动画
        currentAnimator?.cancel()

        // 确保宽度已经测量过
        if (expandedWidth == 0) {
            measureWidths()
        }

        // 显示AI文本
        aiText.visibility = View.VISIBLE
        aiText.alpha = 0f
        // Matches the start value of the translation animator below, so the first frame has no
        // jump.
        aiText.translationX = aiText.width.toFloat()

        background = if (showBackground) backgroundDrawable else null

        // 设置宽度动画
        val widthAnimator = ValueAnimator.ofInt(collapsedWidth, expandedWidth).apply {
            // Writes each frame's width back through layoutParams to trigger layout. For example,
            // collapsedWidth 42 and expandedWidth 120 give 81 at 150 ms, since the
            // accelerate-decelerate curve is at exactly half there.
            addUpdateListener { animator ->
                val animatedValue = animator.animatedValue as Int
                val layoutParams = layoutParams
                layoutParams.width = animatedValue
                this@RichInputAIView.layoutParams = layoutParams
                requestLayout()
            }
        }

        // 设置文本透明度动画
        val alphaAnimator = ObjectAnimator.ofFloat(aiText, "alpha", 0f, 1f)

        // 设置文本位移动画
        val translationAnimator = ObjectAnimator.ofFloat(
            aiText,
            "translationX",
            aiText.width.toFloat(),
            0f,
        )

        // Kept so the next expand or collapse, or detaching, can cancel it.
        currentAnimator = AnimatorSet().apply {
            playTogether(widthAnimator, alphaAnimator, translationAnimator)
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    /**
     * 收缩输入框的AI效果
     */
    fun collapse() {
        if (!expanded) {
            return
        }
        expanded = false

        // 取消当前动画
        currentAnimator?.cancel()

        // 确保宽度已经测量过
        if (expandedWidth == 0) {
            measureWidths()
        }

        // The background is removed at the start of collapsing, not at the end, so the shrinking
        // pill has no fill.
        background = null

        // 设置宽度动画
        val widthAnimator = ValueAnimator.ofInt(expandedWidth, collapsedWidth).apply {
            addUpdateListener { animation ->
                val animatedValue = animation.animatedValue as Int
                this@RichInputAIView.layoutParams.width = animatedValue
                this@RichInputAIView.layoutParams = this@RichInputAIView.layoutParams
                this@RichInputAIView.requestLayout()
            }
        }

        // 设置文本透明度动画
        val alphaAnimator = ObjectAnimator.ofFloat(aiText, "alpha", 1f, 0f)

        currentAnimator = AnimatorSet().apply {
            playTogether(widthAnimator, alphaAnimator)
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()

            // The label is removed from layout only once the set ends, or is cancelled, so it can
            // fade out while the width shrinks.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    aiText.visibility = View.GONE
                    // Clears any offset left from expand, because showImmediately does not touch
                    // translation.
                    aiText.translationX = 0f
                }
            })

            start()
        }
    }

    /**
     * 切换状态
     */
    fun toggle() {
        if (expanded) {
            collapse()
        } else {
            expand()
        }
    }

    /**
     * 立即展开AI效果
     */
    fun expandImmediately() {
        // Sets the flag and shows the label without changing layoutParams width or cancelling a
        // running animation.
        expanded = true
        showImmediately()
    }

    /**
     * 立即收缩AI效果
     */
    fun hideImmediately() {
        // Only changes what is drawn; expanded and any running animation are left as they are.
        background = null
        aiText.visibility = View.GONE
        aiText.alpha = 0f
    }

    fun showImmediately() {
        background = if (showBackground) backgroundDrawable else null
        aiText.visibility = View.VISIBLE
        aiText.alpha = 1f
    }

    /**
     * 设置选中状态
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        aiIcon.isSelected = selected
    }

    /**
     * 清除选中状态
     */
    fun clearSelection() {
        isSelected = false
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.RichInputAIView)
            try {
                // Goes through the property setter, which touches the background only if the view
                // is already expanded.
                showBackground = typedArray.getBoolean(
                    R.styleable.RichInputAIView_richAI_showBackground,
                    true,
                )

                // 设置是否默认展开
                if (typedArray.getBoolean(R.styleable.RichInputAIView_richAI_expand, false)) {
                    // Runs before the text and size are applied; those calls reset expandedWidth,
                    // so the next animation measures with the final text.
                    expandImmediately()
                }

                // 设置文本内容
                typedArray.getString(R.styleable.RichInputAIView_richAI_text)?.let { text ->
                    if (text.isNotEmpty()) setText(text)
                }

                // 设置图标尺寸
                val iconSize = typedArray.getDimensionPixelSize(
                    R.styleable.RichInputAIView_richAI_iconSize,
                    defaultIconSize,
                )
                // When the attribute is absent, the dp22 default comes back, so this guard only
                // skips an explicit zero or negative size.
                if (iconSize > 0) setIconSize(iconSize)

                // 设置文本尺寸
                val textSize = typedArray.getDimensionPixelSize(
                    R.styleable.RichInputAIView_richAI_textSize,
                    defaultTextSize,
                )
                if (textSize > 0) setTextSize(textSize)
            } finally {
                // Recycled in finally so the TypedArray is returned even if reading an attribute
                // throws.
                typedArray.recycle()
            }
        }
    }

    /**
     * 设置文本内容
     */
    fun setText(text: String) {
        aiText.text = text
        expandedWidth = 0
    }

    /**
     * 设置文本大小
     */
    fun setTextSize(sizePx: Int) {
        aiText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx.toFloat())
        expandedWidth = 0
    }

    /**
     * 设置图标大小
     */
    fun setIconSize(sizePx: Int) {
        aiIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx.toFloat())
    }

    private fun initView() {
        LayoutInflater.from(context)
            .inflate(R.layout.dt_rich_input_ai_view, this, true)
        // Both ids must exist in the inflated layout; every later method assumes these lateinit
        // fields are set.
        aiIcon = findViewById(R.id.ai_icon)
        aiText = findViewById(R.id.ai_text)

        // 初始状态设置
        aiText.visibility = View.GONE
        background = null

        // 设置基本属性
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

        // 在视图布局完成后测量宽度
        post { measureWidths() }
    }

    // 测量展开和收缩状态的宽度
    private fun measureWidths() {
        // 保存当前状态
        val originalVisibility = aiText.visibility
        // Saved because a running animation may have the label half faded or hidden; both values
        // are restored at the end.
        val originalAlpha = aiText.alpha

        // 测量展开宽度
        aiText.visibility = View.VISIBLE
        aiText.alpha = 1f
        // UNSPECIFIED specs give the content's natural width, whatever the parent's constraints.
        measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        )
        expandedWidth = measuredWidth

        // 测量收缩宽度
        aiText.visibility = View.GONE
        measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        )
        // The same pass with the label GONE gives the icon-plus-padding width used as the
        // collapsed end.
        collapsedWidth = measuredWidth

        // 恢复原始状态
        aiText.visibility = originalVisibility
        aiText.alpha = originalAlpha
    }

    // 初始化点击事件
    private fun initClickListener() {
        // Installed on the superclass because the override below only stores the caller's
        // listener, so this handler is never replaced.
        super.setOnClickListener { view ->
            onClickListener?.onClick(view)
            // Runs after the caller's listener, so every click ends in a collapse; it returns
            // early if already collapsed.
            collapse()
        }
    }

    @SuppressLint("GetContentDescriptionOverride")
    override fun getContentDescription(): CharSequence {
        // Reports the label text even while the label is hidden.
        return aiText.text
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Passing null removes only the forwarding; clicks still collapse the view.
        onClickListener = listener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the width animator from writing layoutParams on a view that is no longer attached.
        currentAnimator?.cancel()
    }
}
