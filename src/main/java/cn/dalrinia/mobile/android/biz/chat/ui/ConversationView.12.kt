package cn.dalrinia.mobile.android.biz.chat.ui

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import cn.dalrinia.mobile.android.base.ui.mascot.QWOctopusMascotView
import unnamed.ThemeRefreshable

class ConversationView(context: Context) : FrameLayout(context), ThemeRefreshable {

  companion object ConversationDefaults

  /**
   * Not a data class, so two targets compare by identity even with identical fields.
   */
  private class ScrollTarget(
      val messageId: String,
      val subtitle: String?,
      val enabled: Boolean = false,
      val offset: Int? = null,
  )

  private var listener: ComposerPreview? = null
  private var attached2 = false
  private var pendingRefresh = false
  private var autoScrollDisabled = false

  /**
   * Bound once during construction, so every read returns the same function object tied to this
   * view.
   */
  val onAttachmentsPicked: (List<Uri>) -> Unit = ::handlePickedAttachments

  private val headerView: View
  private val contentLayout: LinearLayout
  private val mascotView: QWOctopusMascotView

  private data class QuestionInputRevealLayout(
      val page: QuestionPageIdentity,
      val viewportHeightPx: Int,
      val cardHeightPx: Int,
  )

  /**
   * Equal only when both itemId and pageIndex match.
   */
  private data class QuestionPageIdentity(
      val itemId: String,
      val pageIndex: Int,
  )

  /**
   * Data-class equality includes userScrollRevision, so two anchors at the same item and offset
   * are unequal when their revisions differ.
   */
  private data class TimelineScrollAnchor(
      val stableId: String,
      val topOffsetPx: Int,
      val userScrollRevision: Long,
      val markdownMessageStableId: String? = null,
      val markdownBlockIndex: Int? = null,
  )
}
