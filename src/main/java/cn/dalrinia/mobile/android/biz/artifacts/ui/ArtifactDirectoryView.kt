/*
 * A vertical Android view that lists a directory of downloadable entries: an optional top bar, a
 * horizontally scrolling breadcrumb, and a frame that stacks a RecyclerView over a status panel.
 * render takes a UI state and uses its phase to choose whether the list or the status panel is
 * visible, which status text and action appear, and whether the breadcrumb shows. Row clicks go
 * straight to the caller's callbacks through the adapter. The adapter's row binder opens a popup
 * menu whose one item calls onDownload, and that popup is dismissed when the view leaves the
 * window.
 */
package cn.dalrinia.mobile.android.biz.artifacts.ui

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.navigation.QWTopBar
import cn.dalrinia.mobile.android.base.designsystem.navigation.QWTopBarPopupMenu
import cn.dalrinia.mobile.android.biz.artifacts.state.ArtifactDirectoryPhase
import kotlin.math.roundToInt
import unnamed.ArtifactDirectoryUiState
import unnamed.DownloadEntry
import unnamed.ToolbarAction
import unnamed.ToolbarMenuItem

/**
 * When embedded is true, no background or top bar is added, the breadcrumb is never shown, and the
 * adapter is built in compact mode.
 */
class ArtifactDirectoryView(
    context: Context,
    onBack: () -> Unit,
    private val onRetry: () -> Unit,
    onPrimaryClick: (DownloadEntry) -> Unit,
    onSecondaryClick: (DownloadEntry) -> Unit,
    private val onDownload: (DownloadEntry) -> Unit,
    private val onOpenExternally: (DownloadEntry) -> Unit,
    private val embedded: Boolean = false,
) : LinearLayout(context) {

    private val breadcrumbScroll = HorizontalScrollView(context)
    private val breadcrumbText = TextView(context)
    private val contentFrame = FrameLayout(context)
    private val recyclerView = RecyclerView(context)
    private val fileMenu = QWTopBarPopupMenu(context)

    /**
     * showFileMenu is passed as rowBinder, so the adapter decides which entry and row view the
     * file menu is anchored to.
     */
    private val adapter = ArtifactDirectoryAdapter(
        primaryClick = onPrimaryClick,
        secondaryClick = onSecondaryClick,
        rowBinder = ::showFileMenu,
        compact = embedded
    )

    private val statusView = ArtifactListStatusView(context)

    init {
        orientation = VERTICAL
        // The top bar is 52dp tall and sits above the breadcrumb; without it, the breadcrumb strip
        // is the first child.
        if (!embedded) {
            setBackgroundResource(R.color.qw_bg_normal)
            addView(
                QWTopBar(context).apply {
                    setTitle(context.getString(R.string.preview_all_files))
                    setLeadingAction(
                        ToolbarAction(
                            QWDesignAsset.QW_ICON_BACK_BORDERLESS,
                            context.getString(R.string.toolbar_back_accessibility_label),
                            { onBack() },
                            true
                        )
                    )
                },
                LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(52)),
            )
        }

        breadcrumbScroll.apply {
            isHorizontalScrollBarEnabled = false
            // The breadcrumb starts hidden, and only render turns it on.
            visibility = GONE
            addView(
                breadcrumbText.apply {
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(dpToPx(24), 0, dpToPx(24), 0)
                    setTextAppearance(R.style.TextAppearance_DalriNia_Small)
                    setTextColor(context.getColor(R.color.qw_text_secondary))
                    maxLines = 1
                },
                FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(44)),
            )
        }
        addView(breadcrumbScroll, LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(44)))

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // With clipping off, rows scroll through the 24dp bottom padding, yet the last row can
        // still come to rest 24dp above the bottom edge.
        recyclerView.clipToPadding = false
        recyclerView.setPadding(0, 0, 0, dpToPx(24))
        contentFrame.addView(recyclerView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The status view is added after the list, so it draws on top; render keeps exactly one of
        // the two visible.
        contentFrame.addView(statusView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // A height of 0 with weight 1 lets the frame fill whatever height is left below the bar
        // and breadcrumb.
        addView(contentFrame, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun showStatus(
        titleRes: Int,
        messageRes: Int?,
        actionTextRes: Int?,
        showAction: Boolean,
        onAction: (() -> Unit)?,
    ) {
        statusView.showContent(titleRes, messageRes, actionTextRes, showAction, onAction)
    }

    /**
     * For example, 52dp at a density of 2.75 is 143px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()

    fun render(state: ArtifactDirectoryUiState) {
        // All three conditions must hold: not embedded, a non-empty path, and a phase other than
        // UNSUPPORTED.
        val showBreadcrumb = !embedded && state.path.isNotEmpty() && state.phase != ArtifactDirectoryPhase.UNSUPPORTED
        breadcrumbScroll.visibility = if (showBreadcrumb) VISIBLE else GONE
        if (showBreadcrumb) {
            breadcrumbText.text = buildString {
                append(context.getString(R.string.preview_all_files_entry))
                // For segments named a and b, the text is the entry label followed by "  ›  a  ›
                // b".
                state.path.forEach { segment -> append("  ›  ").append(segment.name) }
            }
            // Keep the deepest path segment in view.
            breadcrumbScroll.post { breadcrumbScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT) }
        }
        val showContent = state.phase == ArtifactDirectoryPhase.CONTENT
        recyclerView.visibility = if (showContent) VISIBLE else GONE
        statusView.visibility = if (showContent) GONE else VISIBLE
        // Outside CONTENT, an empty list is submitted so that stale rows are cleared.
        adapter.submitList(if (showContent) state.entries else emptyList())
        // The icon shows only for EMPTY, and the loading indicator shows only for LOADING.
        statusView.setIconAndLoadingVisible(
            state.phase == ArtifactDirectoryPhase.EMPTY,
            state.phase == ArtifactDirectoryPhase.LOADING,
        )

        // Every phase not named here, CONTENT included, falls to else, which picks the loading
        // text for LOADING and the empty text otherwise; in CONTENT the panel is hidden anyway.
        when (state.phase) {
            ArtifactDirectoryPhase.FAILED -> showStatus(
                R.string.preview_all_files_failed,
                R.string.preview_all_files_failed_hint,
                R.string.common_retry,
                true,
                onRetry
            )
            ArtifactDirectoryPhase.UNSUPPORTED -> showStatus(
                R.string.preview_all_files_unsupported,
                R.string.preview_all_files_unsupported_hint,
                R.string.common_file_open_externally,
                true,
            ) {
                // If no file is selected, the action does nothing.
                state.selectedFile?.let(onOpenExternally)
            }
            ArtifactDirectoryPhase.UNAVAILABLE -> showStatus(R.string.preview_all_files_no_session, null, null, false, null)
            else -> showStatus(
                if (state.phase == ArtifactDirectoryPhase.LOADING) R.string.preview_all_files_loading else R.string.preview_all_files_empty,
                null,
                null,
                false,
                null,
            )
        }
    }

    /**
     * The menu holds a single download item, anchored to the row passed in, which calls onDownload
     * for that entry.
     */
    private fun showFileMenu(entry: DownloadEntry, row: ArtifactDirectoryRowView) {
        fileMenu.showAtAnchor(row, listOf(
            ToolbarMenuItem(
                QWDesignAsset.QW_ICON_TOOL_DOWNLOAD_CLOUD,
                context.getText(R.string.chat_file_preview_download),
                false
            ) { onDownload(entry) }
        ))
    }

    /**
     * Dismissing the menu here keeps its popup from outliving this view.
     */
    override fun onDetachedFromWindow() { fileMenu.dismiss(); super.onDetachedFromWindow() }
}
