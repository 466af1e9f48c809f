/*
 * Lays out the search page as a bar with the query field and its clear and close controls, a count
 * line, and a RemoteTaskListView for the results. render writes the controller's snapshot into
 * these views, then passes the results on as a list presentation along with the anchor and
 * callbacks. The rendering flag stops render's own text updates from being sent back as query
 * changes. Focus and the soft keyboard follow setPresentation.
 */
package cn.dalrinia.mobile.android.biz.remotetask.home

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import unnamed.DesktopRemoteTaskController as RemoteTaskListener
import unnamed.RemoteListPresentation
import unnamed.RemoteSearchSnapshot
import unnamed.TaskAnchor
import unnamed.ViewDimens

/**
 * The remote task search page: the query field with its clear and close controls, the result count, and the result
 * list (a [RemoteTaskListView]). Typing asks the controller for the new query; the controls call clear, close and
 * (on a failed search) retry. resetState() starts the result list from the top again.
 */
class RemoteTaskSearchView(context: Context) : LinearLayout(context) {
    private val queryView = EditText(context)
    private val clearView: TextView = ViewDimens.textView(context, 14f, R.color.qw_text_secondary)
    private val closeView: TextView = ViewDimens.textView(context, 14f, R.color.qw_text_primary)
    private val countView: TextView = ViewDimens.textView(context, 13f, R.color.qw_text_secondary)
    private val resultList = RemoteTaskListView(context)
    private var actions: RemoteTaskListener? = null
    /**
     * True only while render writes the query field; afterTextChanged skips the listener during
     * that time.
     */
    private var rendering = false

    init {
        orientation = VERTICAL
        val bar =
            LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                val padding = ViewDimens.dp(this, 16)
                setPadding(padding, ViewDimens.dp(this, 8), padding, ViewDimens.dp(this, 8))
                addView(queryView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                addView(clearView)
                addView(closeView)
            }
        queryView.setSingleLine(true)
        queryView.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // Text set by render is the controller's own query; only the user's edits go back.
                    if (!rendering) actions?.changeQuery(s?.toString().orEmpty())
                }
            },
        )
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        countView.setPadding(ViewDimens.dp(this, 16), 0, ViewDimens.dp(this, 16), 0)
        addView(countView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(resultList, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun render(
        search: RemoteSearchSnapshot,
        anchor: TaskAnchor,
        actions: RemoteTaskListener,
        onAnchor: (TaskAnchor) -> Unit,
    ) {
        this.actions = actions
        rendering = true
        try {
            queryView.hint = search.placeholder
            // The text is set only when it differs, so the user's own typing is not rewritten and
            // no extra change event is raised.
            if (queryView.text.toString() != search.query) queryView.setText(search.query)
        } finally {
            // Reset in finally, so a failure in setText cannot leave the field ignoring the user's
            // edits.
            rendering = false
        }
        clearView.text = search.clear.label
        ViewDimens.bindControl(clearView, search.clear) { actions.clear() }
        closeView.text = search.close.label
        ViewDimens.bindControl(closeView, search.close) { actions.closeSearch() }
        countView.text = search.resultCountText
        // The count line is removed from the layout when the snapshot has no count text.
        countView.visibility = if (search.resultCountText == null) GONE else VISIBLE
        // Built positionally from the search snapshot, so the argument order must follow the
        // RemoteListPresentation constructor.
        resultList.render(
            RemoteListPresentation(
                search.phase,
                search.groups,
                search.emptyTitle,
                search.errorText,
                search.retry,
                search.footer,
                search.refreshing,
                search.refreshError,
                true,
                search.emptyAppearance,
                search.emptyDescription,
            ),
            anchor,
            actions,
            onAnchor,
        )
    }

    fun resetState() {
        // The next render applies its anchor again, starting from the list top when the anchor has
        // no row key.
        resultList.reset()
    }

    /** Shows the page as the active one; focus moves to the query field when asked (opening search from the home). */
    fun setPresentation(
        active: Boolean,
        focusQuery: Boolean,
    ) {
        val input = context.getSystemService(InputMethodManager::class.java)
        // An active page that is not asked to focus keeps the current focus and keyboard. An
        // inactive page always hides the keyboard.
        if (active && focusQuery) {
            queryView.requestFocus()
            input?.showSoftInput(queryView, 0)
        } else if (!active) {
            input?.hideSoftInputFromWindow(queryView.windowToken, 0)
        }
    }
}
