/*
 * Shows a markdown document either rendered block by block or as raw monospace source, switched by
 * a mode switcher above a content container. Every switch calls render, which closes the previous
 * block views and empties the container before building the new content. close stops further
 * renders, releases the block views and hides the switcher.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.biz.filepreview.MarkdownPreviewBlockViews
import cn.dalrinia.mobile.android.biz.filepreview.MarkdownPreviewModeSwitcher

import com.alibaba.dalrinia.core.OpenAction

import unnamed.MarkdownPreviewBlockMapper
import unnamed.DocumentFilePreview as MarkdownPreviewDocument
import unnamed.MarkdownPreviewImages

/**
 * Markdown 预览视图：顶部 [MarkdownPreviewModeSwitcher] 切换渲染/源码模式。
 *   - 渲染模式经 [MarkdownPreviewBlockViews] 逐块渲染 [MarkdownPreviewDocument] 的 block。
 *   - 源码模式原样显示 `markdown` 文本；空文档显示空态。
 */
internal class RemoteMarkdownPreviewView(
  context: Context,
  private val state: MarkdownPreviewDocument,
  private val onBlockAction: (OpenAction) -> Unit,
) : LinearLayout(context), AutoCloseable {
  /**
   * Mode switches after close are ignored.
   */
  private val modeSwitcher = MarkdownPreviewModeSwitcher(context) { sourceMode ->
    if (!closed) render(sourceMode = sourceMode)
  }
  private val contentContainer = FrameLayout(context)
  /**
   * Block views of the current rendered content; closed and replaced on every render.
   */
  private var blockViews: MarkdownPreviewBlockViews? = null
  private var closed = false

  init {
    orientation = VERTICAL
    setBackgroundColor(context.getColor(R.color.qw_bg_normal))
    addView(
      modeSwitcher,
      LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
      ).apply { setMargins(dpToPixels(16), dpToPixels(8), dpToPixels(16), dpToPixels(8)) },
    )
    addView(
      contentContainer,
      LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        0,
        1f,
      ),
    )
    // The view opens in rendered mode.
    render(sourceMode = false)
  }

  override fun close() {
    // Idempotent; after the first call the block views are closed and the content removed.
    if (closed) return
    closed = true
    blockViews?.close()
    blockViews = null
    contentContainer.removeAllViews()
    modeSwitcher.visibility = View.GONE
  }

  /**
   * Truncates: 16 dp at density 2.625 is 42 px.
   */
  private fun dpToPixels(value: Int): Int = (value * resources.displayMetrics.density).toInt()

  private fun createEmptyView(): TextView = TextView(context).apply {
    setText(R.string.chat_file_preview_markdown_empty)
    gravity = Gravity.CENTER
    setTextColor(context.getColor(R.color.qw_text_secondary))
    setPadding(
      dpToPixels(24),
      dpToPixels(24),
      dpToPixels(24),
      dpToPixels(24),
    )
  }

  /**
   * segmented 高亮切到当前模式并重建内容：空文档显示空态，源码模式显示原样文本，
   * 渲染模式经 [MarkdownPreviewBlockViews] 逐块渲染。
   */
  private fun render(sourceMode: Boolean) {
    // The switcher's selection is updated first, then all old content is closed and removed before
    // new content is built.
    modeSwitcher.updateSelection(sourceMode)
    blockViews?.close()
    blockViews = null
    contentContainer.removeAllViews()
    // Empty markdown shows the empty state in both modes, before the mode is looked at.
    if (state.markdown.isEmpty()) {
      contentContainer.addView(
        createEmptyView(),
        FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT,
        ),
      )
      return
    }
    if (sourceMode) {
      // The source text is wrapped in a ScrollView so long files scroll.
      val scrollView = ScrollView(context).apply { addView(createSourceView()) }
      contentContainer.addView(
        scrollView,
        FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT,
        ),
      )
    } else {
      // New block views each render, kept in blockViews so the next render or close can close
      // them.
      val views = MarkdownPreviewBlockViews(context, MarkdownPreviewImages.imageLoader).also { blockViews = it }
      val scrollView = ScrollView(context)
      val container = LinearLayout(scrollView.context).apply {
        orientation = VERTICAL
        setPadding(dpToPixels(16), dpToPixels(16), dpToPixels(16), dpToPixels(24))
      }
      // Each block is mapped, then created with onBlockAction, stacked with 12 dp below each one.
      state.blocks.map(MarkdownPreviewBlockMapper.INSTANCE::mapBlock).forEach { block ->
        container.addView(
          views.create(block, onBlockAction),
          LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
          ).apply { bottomMargin = dpToPixels(12) },
        )
      }
      scrollView.addView(container)
      contentContainer.addView(
        scrollView,
        FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT,
        ),
      )
    }
  }

  private fun createSourceView(): TextView = TextView(context).apply {
    // The source is shown as non-selectable monospace text at 13 dp.
    typeface = Typeface.MONOSPACE
    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
    setTextColor(context.getColor(R.color.qw_text_primary))
    includeFontPadding = false
    // Adds 6 dp between lines on top of the normal spacing.
    setLineSpacing(dpToPixels(6).toFloat(), 1f)
    setTextIsSelectable(false)
    setPadding(
      dpToPixels(16),
      dpToPixels(16),
      dpToPixels(16),
      dpToPixels(16),
    )
    text = state.markdown
  }
}
