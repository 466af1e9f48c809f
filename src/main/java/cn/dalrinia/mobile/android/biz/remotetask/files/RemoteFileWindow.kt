package cn.dalrinia.mobile.android.biz.remotetask.files

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

import cn.dalrinia.mobile.android.R

import com.alibaba.dalrinia.core.DesktopRemoteArtifactFailure
import com.alibaba.dalrinia.core.DesktopRemoteArtifactPreviewRequest
import com.alibaba.dalrinia.core.DesktopRemoteCancellation
import com.alibaba.dalrinia.core.DesktopRemoteFailure
import com.alibaba.dalrinia.core.DesktopRemoteFilePreviewSource
import com.alibaba.dalrinia.core.LocalFilePreviewFailure

/**
 * Only these expiry failures lead to a fresh acquire in acquireRemoteArtifact; any other artifact
 * failure is rethrown.
 */
private val expiredArtifactFailures = setOf(
  DesktopRemoteArtifactFailure.OBJECT_EXPIRED,
  DesktopRemoteArtifactFailure.URL_EXPIRED,
  DesktopRemoteArtifactFailure.TRANSFER_EXPIRED,
)

/**
 * Truncates toward zero: 10 dp at density 2.75 gives 27 px, not 28.
 */
private fun Context.dpToPixels(value: Int): Int =
  (value * resources.displayMetrics.density).toInt()

suspend fun acquireRemoteArtifact(
  request: DesktopRemoteArtifactPreviewRequest,
  cancellation: DesktopRemoteCancellation,
  forceFresh: Boolean,
): DesktopRemoteFilePreviewSource {
  // With forceFresh, acquire is never tried.
  if (forceFresh) return request.acquireFresh(cancellation)
  return try {
    request.acquire(cancellation)
  } catch (failure: DesktopRemoteFailure.Artifact) {
    // 仅在 artifact 过期时重新获取，其余失败照常抛出
    if (failure.failure !in expiredArtifactFailures) throw failure
    // This is a single retry: if acquireFresh also fails, that failure propagates uncaught.
    request.acquireFresh(cancellation)
  }
}

fun applySystemBarPadding(view: View) {
  // Every view shares the same stateless listener object, which pads each view by its own system
  // bar insets.
  ViewCompat.setOnApplyWindowInsetsListener(view, InsetPaddingListener)
}

/**
 * 内容绘制到系统栏下方，系统栏透明；非夜间模式使用深色系统栏图标。
 */
fun configurePreviewWindow(window: Window) {
  window.setBackgroundDrawableResource(R.color.qw_bg_normal)
  window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
  window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
  window.statusBarColor = Color.TRANSPARENT
  window.navigationBarColor = Color.TRANSPARENT
  window.elevation = 0f
  // Cutout mode exists from API 28, and the attributes must be assigned back for the change to
  // apply.
  if (Build.VERSION.SDK_INT >= 28) {
    val attributes = window.attributes
    attributes.layoutInDisplayCutoutMode =
      WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    window.attributes = attributes
  }
  // From API 29 the system may draw a contrast scrim behind transparent bars unless this is turned
  // off.
  if (Build.VERSION.SDK_INT >= 29) {
    window.isStatusBarContrastEnforced = false
    window.isNavigationBarContrastEnforced = false
  }
  // Content draws edge to edge. Decor padding is zeroed so the only inset padding is what content
  // views apply through applySystemBarPadding.
  WindowCompat.setDecorFitsSystemWindows(window, false)
  window.decorView.setPadding(0, 0, 0, 0)
  // Only night mode YES gives light icons; NO and undefined both count as light bars with dark
  // icons.
  val lightBars = (window.context.resources.configuration.uiMode and
    Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES
  WindowInsetsControllerCompat(window, window.decorView).apply {
    isAppearanceLightStatusBars = lightBars
    isAppearanceLightNavigationBars = lightBars
  }
}

/**
 * A null failure and any type not listed here fall back to the generic unavailable message.
 */
fun previewFailureMessage(failure: LocalFilePreviewFailure?): Int = when (failure) {
  is LocalFilePreviewFailure.InsufficientSpace -> R.string.chat_file_preview_paged_insufficient_space
  is LocalFilePreviewFailure.InvalidEncoding,
  is LocalFilePreviewFailure.NotText -> R.string.chat_file_preview_paged_encoding
  is LocalFilePreviewFailure.Network -> R.string.chat_file_preview_paged_network
  is LocalFilePreviewFailure.NotFound -> R.string.chat_file_preview_not_found
  is LocalFilePreviewFailure.PermissionDenied -> R.string.chat_file_preview_permission_denied
  else -> R.string.remote_file_unavailable
}
