/*
 * Helpers for edge-to-edge layout. Extension functions read system bar, navigation bar, IME and
 * tappable-element insets from WindowInsetsCompat and pass the numbers to pure resolve functions.
 * Those functions clamp negative insets to zero and add them to padding captured before the
 * listener is set. The listener installers return the insets unconsumed and then request an insets
 * pass so the new listener receives them.
 */
package com.obtaren.qwnote.ui.insets

import android.app.Activity
import android.view.View
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

internal fun setOnApplySystemBarInsetsListener(
    view: View,
    listener: (View, Insets) -> Unit,
) {
    // 将系统栏 inset 交给回调处理，原样返回 insets 不消费
    ViewCompat.setOnApplyWindowInsetsListener(view) { target, insets ->
        listener(target, insets.getInsets(WindowInsetsCompat.Type.systemBars()))
        // Returning the insets unconsumed lets child views still receive them.
        insets
    }
    ViewCompat.requestApplyInsets(view)
}

/**
 * Gives the navigation bar bottom only while the IME is hidden: 48 when hidden, 0 when shown.
 */
internal fun WindowInsetsCompat.navigationBarBottomInsetWhenImeHidden(): Int =
    resolveNavigationBarBottomInset(
        navigationBottomInset = getInsets(WindowInsetsCompat.Type.navigationBars()).bottom,
        imeVisible = isVisible(WindowInsetsCompat.Type.ime()),
    )

/**
 * Uses the tappable-element bottom as the navigation height: IME 900 and tappable 48 give 852, and
 * a hidden IME gives 0.
 */
internal fun WindowInsetsCompat.imeBottomInsetAboveNavigationBar(): Int =
    resolveImeBottomInsetAboveNavigationBar(
        imeBottomInset = getInsets(WindowInsetsCompat.Type.ime()).bottom,
        navigationBottomInset = getInsets(WindowInsetsCompat.Type.tappableElement()).bottom,
        imeVisible = isVisible(WindowInsetsCompat.Type.ime()),
    )

internal fun resolveImeBottomInsetAboveNavigationBar(
    imeBottomInset: Int,
    navigationBottomInset: Int,
    imeVisible: Boolean,
): Int {
    if (!imeVisible) return 0
    // The clamp makes an IME no taller than the bar yield 0 instead of a negative value.
    return (imeBottomInset - navigationBottomInset).coerceAtLeast(0)
}

internal fun resolveNavigationBarBottomInset(
    navigationBottomInset: Int,
    imeVisible: Boolean,
): Int {
    if (imeVisible) return 0
    return navigationBottomInset.coerceAtLeast(0)
}

/**
 * Negative insets add nothing: 16 plus 63 gives 79, and 16 plus -5 gives 16.
 */
internal fun resolveStatusBarTopPadding(initialTop: Int, statusBarInset: Int): Int =
    initialTop + statusBarInset.coerceAtLeast(0)

internal fun resolveTappableElementContentPadding(
    leftPadding: Int,
    rightPadding: Int,
    bottomPadding: Int,
    insetLeft: Int,
    insetRight: Int,
    insetBottom: Int,
): QNTappableElementContentPadding =
    QNTappableElementContentPadding(
        left = leftPadding + insetLeft.coerceAtLeast(0),
        right = rightPadding + insetRight.coerceAtLeast(0),
        bottom = bottomPadding + insetBottom.coerceAtLeast(0),
    )

fun Window.applyNavigationBarContentInsets() {
    val content = decorView.findViewById<View>(android.R.id.content)
    // Base padding is read once here, so each insets pass adds to the original values instead of
    // stacking on earlier results.
    val leftPadding = content.paddingLeft
    val rightPadding = content.paddingRight
    val bottomPadding = content.paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
        val tapInsets = insets.getInsets(WindowInsetsCompat.Type.tappableElement())
        val padding = resolveTappableElementContentPadding(
            leftPadding = leftPadding,
            rightPadding = rightPadding,
            bottomPadding = bottomPadding,
            insetLeft = tapInsets.left,
            insetRight = tapInsets.right,
            insetBottom = tapInsets.bottom,
        )
        // Top padding stays as it is; only the sides and the bottom follow tappable-element
        // insets.
        view.updatePadding(
            left = padding.left,
            top = view.paddingTop,
            right = padding.right,
            bottom = padding.bottom,
        )
        insets
    }
    ViewCompat.requestApplyInsets(content)
}

/** 无 ComponentActivity 场景：仅配置边到边与导航栏 inset 监听。 */
fun Activity.enableTopEdgeToEdge() {
    // Lets content draw behind the system bars while the content view pads only its sides and
    // bottom.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.applyNavigationBarContentInsets()
}

/** ComponentActivity 场景：默认样式边到边 + 导航栏 inset 监听。 */
fun ComponentActivity.enableTopEdgeToEdge() {
    enableEdgeToEdge()
    window.applyNavigationBarContentInsets()
}

/** 仅顶部 padding 跟随系统栏顶部 inset。 */
internal fun View.applyStatusBarInset() {
    // Captured once so that repeated insets passes do not add the inset twice.
    val startTop = paddingTop
    setOnApplySystemBarInsetsListener(this) { target, systemInsets ->
        target.updatePadding(
            top = resolveStatusBarTopPadding(startTop, systemInsets.top),
        )
    }
}
