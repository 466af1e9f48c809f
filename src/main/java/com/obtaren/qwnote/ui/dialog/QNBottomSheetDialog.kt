/*
 * Builds a Material bottom sheet around an inflated card view whose content container holds one
 * caller-supplied body. The builder setters only record flags or restyle the card. Most flags are
 * read later: onAttachedToWindow uses them for the window's system bars and soft input mode, and
 * onStart uses them for the Material container and its BottomSheetBehavior, so they must be set
 * before show(). An insets listener on the card recomputes its bottom margin from the stored base
 * margin, the IME inset and the status bar height on every insets dispatch. The floating and IME
 * setters request a new dispatch, and the top-level helpers style the card and cap its width in
 * landscape.
 */
package com.obtaren.qwnote.ui.dialog

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obtaren.qwnote.ui.R
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialogFragmentKt.*

/**
 * 底部弹窗，提供统一的卡片容器和 IME 动态底部 margin。
 *
 * 该弹窗经典语义为底部表单容器，不自带按钮，也不负责构造首尾按钮区。
 * 业务通过 [setBody] 传入表单主体内容，宿主内容应自行完成写入；
 * 按钮需要在宿主内容中自行构建。
 *
 * 键盘适配采用动态底部 margin，结合不同适配模式和状态栏布局进行 margin 的计算。
 */
class QNBottomSheetDialog(context: Context) : BottomSheetDialog(context, R.style.qwennote_theme_overlay_bottom_dialog) {

  /** 卡片根视图（通过 R.layout.qwennote_bottom_dialog 动态加载） */
  private val rootView: QNBottomSheetSurfaceView

  /** 内容容器 */
  private val contentContainer: FrameLayout

  /** 是否在显示后立即展开到最高位置 */
  private var expandOnShow = true

  /** 是否按内容包裹高度 */
  private var wrapContent = true

  /** 是否允许下滑关闭和拖拽展开 */
  private var draggable = true

  // Read by the insets listener, onAttachedToWindow and onStart; when true the status bar is
  // hidden and no status bar height is reserved.
  private var statusBarHidden = false

  /** 键盘适配模式 */
  private var softInputMode: Int = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

  /**
   * 是否由弹窗移动内容层以避让键盘。
   */
  private var moveSurfaceForIme = true

  // Base bottom margin of the card before keyboard and status bar adjustments; it is 0 after init
  // because the non-floating style clears it, and setFloatingSurface refreshes it.
  private var surfaceBottomMargin = 0

  init {
    // Inflates against a throwaway FrameLayout without attaching, so the card gets FrameLayout
    // margin layout params; the MarginLayoutParams casts below and in bottomMargin() depend on
    // these.
    rootView = LayoutInflater.from(getContext())
      .inflate(R.layout.qwennote_bottom_dialog, FrameLayout(getContext()), false) as QNBottomSheetSurfaceView
    contentContainer = rootView.findViewById(R.id.qwennote_bottom_dialog_content)
    rootView.applyBottomSheetSurfaceStyle(floatingSurface = false)
    surfaceBottomMargin = rootView.bottomMargin()
    // Must run before the landscape policy, because that policy looks up the Material container
    // that setting the content creates.
    super.setContentView(rootView)

    // 设置横屏宽度限制
    applyLandscapeBottomSheetWidthPolicy()
    setCanceledOnTouchOutside(true)

    // 监听 WindowInsets，跟随键盘更新 rootView 的底部 margin
    ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
      val statusBarHeight = if (wrapContent || statusBarHidden) {
        // No status bar height is passed for wrap-content sheets or when the status bar is hidden;
        // only full-height sheets with a visible status bar pass its top inset.
        0
      } else {
        insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
      }

      val params = rootView.layoutParams as ViewGroup.MarginLayoutParams
      // In the default resize mode the IME bottom inset goes into the margin so the card rides
      // above the keyboard; after setImeAdjustPan or setImeAdjustNothing it is passed as 0.
      params.bottomMargin = calculateSheetBottomMargin(
        surfaceBottomMargin,
        if (moveSurfaceForIme) insets.getInsets(WindowInsetsCompat.Type.ime()).bottom else 0,
        statusBarHeight,
      )
      // Reassigning layoutParams triggers a new layout with the updated margin.
      rootView.layoutParams = params
      // Insets are returned unconsumed so child views still receive them.
      insets
    }
  }

  /** 设置表单主体，替换内容层中已有的视图。 */
  fun setBody(view: View): QNBottomSheetDialog {
    // Clearing first keeps exactly one body; a second call replaces the first.
    contentContainer.removeAllViews()
    contentContainer.addView(view)
    return this
  }

  /** 从布局资源加载表单主体，替换内容层中已有的视图。 */
  fun setBody(@LayoutRes layoutRes: Int): QNBottomSheetDialog {
    // The container is passed as parent only so the body's root gets matching layout params;
    // setBody(View) attaches it.
    val body = LayoutInflater.from(getContext())
      .inflate(layoutRes, contentContainer, false)
    return setBody(body)
  }

  /** 设置卡片表面色。 */
  fun setSurfaceColor(@ColorInt color: Int): QNBottomSheetDialog {
    rootView.setCardBackgroundColor(color)
    return this
  }

  /**
   * 设置是否隐藏状态栏并延伸至顶部。
   */
  fun setStatusBarHidden(hidden: Boolean): QNBottomSheetDialog {
    // Takes effect only at the next attach and onStart, or the next insets dispatch.
    statusBarHidden = hidden
    return this
  }

  /** 设置是否允许下滑关闭或拖拽展开 */
  fun setDraggable(draggable: Boolean): QNBottomSheetDialog {
    this.draggable = draggable
    return this
  }

  /** 设置显示后是否目标状态时强制滑到最高位置 */
  fun setExpandOnShow(expandOnShow: Boolean): QNBottomSheetDialog {
    this.expandOnShow = expandOnShow
    return this
  }

  /** 是否按照自身内容高度显示 */
  fun setWrapContent(wrapContent: Boolean): QNBottomSheetDialog {
    this.wrapContent = wrapContent
    // Card and container heights change at once; the Material container height and fit-to-contents
    // follow in onStart.
    applyHeightMode()
    return this
  }

  fun setFloatingSurface(floating: Boolean): QNBottomSheetDialog {
    // Restyles margins and corners, then re-reads the base margin; for example, floating gives a
    // bottom margin of qwennote_spacing_s in pixels instead of 0.
    rootView.applyBottomSheetSurfaceStyle(floating)
    surfaceBottomMargin = rootView.bottomMargin()
    // Forces the insets listener to rerun with the new base margin.
    ViewCompat.requestApplyInsets(rootView)
    return this
  }

  fun setImeAdjustPan(): QNBottomSheetDialog {
    softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
    // The window pans for the keyboard, so the card margin must not also add the IME inset.
    moveSurfaceForIme = false
    ViewCompat.requestApplyInsets(rootView)
    return this
  }

  fun setImeAdjustNothing(): QNBottomSheetDialog {
    // Neither the window nor the card moves for the keyboard.
    softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
    moveSurfaceForIme = false
    ViewCompat.requestApplyInsets(rootView)
    return this
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    val window = window ?: return
    // Edge-to-edge layout lets insets reach the card's listener instead of being consumed as decor
    // padding.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.apply {
      // 由窗口绘制系统栏背景
      addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      // The mode chosen by the IME setters is applied only here, so changing it after the dialog
      // is attached has no effect until it attaches again.
      setSoftInputMode(softInputMode)
      navigationBarColor = Color.TRANSPARENT
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        isStatusBarContrastEnforced = false
        isNavigationBarContrastEnforced = false
      }

      // 动态判断：Night Masks 为 YES，则 Light Bars 为 NO (false)
      val isNight = (this@QNBottomSheetDialog.context.resources.configuration.uiMode and
          android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
          android.content.res.Configuration.UI_MODE_NIGHT_YES
      val insetsController = WindowInsetsControllerCompat(this, this.decorView)
      // Dark status bar icons in light mode, light icons in night mode.
      insetsController.isAppearanceLightStatusBars = !isNight

      if (statusBarHidden) {
        // The hidden status bar can be revealed temporarily by a swipe.
        insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
        insetsController.hide(WindowInsetsCompat.Type.statusBars())
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // If the Material container is missing, no container styling or behavior settings are applied.
    val bottomSheet = findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
      ?: return

    // 容器层只做透明占位：去掉背景、elevation 和阴影。
    bottomSheet.apply {
      setBackgroundColor(Color.TRANSPARENT)
      elevation = 0f
      stateListAnimator = null
      outlineProvider = null
    }

    val behavior = BottomSheetBehavior.from(bottomSheet)
    // Turning dragging off also turns off swipe-to-dismiss.
    behavior.isDraggable = draggable
    if (wrapContent) {
      bottomSheet.layoutParams = bottomSheet.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
      behavior.isFitToContents = true
    } else {
      bottomSheet.layoutParams = bottomSheet.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
      behavior.isFitToContents = false
      // Full-height sheets skip the collapsed state and go from expanded straight to hidden.
      behavior.skipCollapsed = true

      ViewCompat.setOnApplyWindowInsetsListener(bottomSheet) { _, insets ->
        // 隐藏状态栏时顶部偏移为 0，否则让出状态栏高度
        behavior.expandedOffset = (if (statusBarHidden) 0 else insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
        insets
      }
      // Requests a dispatch so the offset is set before the first expansion.
      ViewCompat.requestApplyInsets(bottomSheet)
    }

    // Full-height sheets always open expanded, whatever expandOnShow says.
    if (expandOnShow || !wrapContent) {
      behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
  }

  // ─────── 内部辅助方法 ─────────────────────────────────────────────────────────

  /** 根据 [wrapContent] 设置卡片高度模式 */
  private fun applyHeightMode() {
    if (wrapContent) {
      rootView.layoutParams = rootView.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
      contentContainer.layoutParams = contentContainer.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
    } else {
      rootView.layoutParams = rootView.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
      contentContainer.layoutParams = contentContainer.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
    }
  }
}

/**
 * 底部弹窗Sheet样式配置
 */
fun QNBottomSheetSurfaceView.applyBottomSheetSurfaceStyle(floatingSurface: Boolean) {
    // Floating cards are inset by qwennote_spacing_s on start, end and bottom and have rounded
    // bottom corners; non-floating cards span edge to edge with square bottom corners.
    val inset = if (floatingSurface) {
        resources.getDimensionPixelSize(R.dimen.qwennote_spacing_s)
    } else {
        0
    }
    val topCornerRadius = resources.getDimension(
        if (floatingSurface) {
            R.dimen.qwennote_floating_bottom_dialog_top_corner_radius
        } else {
            R.dimen.qwennote_bottom_dialog_corner_radius
        }
    )
    val bottomCornerRadius = if (floatingSurface) {
        resources.getDimension(R.dimen.qwennote_floating_bottom_dialog_bottom_corner_radius)
    } else {
        0f
    }
    setCornerRadii(topCornerRadius, bottomCornerRadius)
    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        // The cast throws unless the view already has margin layout params; the top margin is
        // always reset to 0.
        marginStart = inset
        marginEnd = inset
        topMargin = 0
        bottomMargin = if (floatingSurface) inset else 0
    }.also { layoutParams = it }
}

/**
 * 读取视图的底部外边距。
 */
internal fun View.bottomMargin(): Int {
    // Throws if the view's layout params are missing or are not MarginLayoutParams.
    return (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
}

/**
 * Landscape 方向的底部弹窗限定最大宽度，并添加边距。
 *
 * - @see R.dimen.qwennote_sheet_dialog_landscape_max_width
 * - @see R.dimen.qwennote_sheet_dialog_landscape_horizontal_margin
 */
fun BottomSheetDialog.applyLandscapeBottomSheetWidthPolicy() {
    // Orientation is checked only when this is called; in portrait nothing changes.
    if (context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
        return
    }
    behavior.setMaxWidth(context.resources.getDimensionPixelSize(R.dimen.qwennote_sheet_dialog_landscape_max_width))
    // This is null, and the margins are skipped, until content has been set; QNBottomSheetDialog
    // calls this after setContentView.
    findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        ?.apply {
            val horizontalMargin = this@applyLandscapeBottomSheetWidthPolicy.context.resources
                .getDimensionPixelSize(R.dimen.qwennote_sheet_dialog_landscape_horizontal_margin)
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = horizontalMargin
                marginEnd = horizontalMargin
            }
        }
}
