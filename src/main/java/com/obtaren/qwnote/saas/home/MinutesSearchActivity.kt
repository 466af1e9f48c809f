/*
 * Runs a search screen for minutes. Each edit of the input is sent to MinutesSearchViewModel, and
 * the activity draws the view model's LiveData back as filter chips and a result list. The result
 * state decides which of the list, loading, empty and error views is shown and what the adapter
 * holds. Paging is driven from the UI: a downward scroll, or a Content state that has more pages,
 * checks how near the last visible row is to the end and asks the view model to load more. Tapping
 * a result opens the detail screen through its portal task.
 */
package com.obtaren.qwnote.saas.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtaren.qwnote.base.ui.QNBaseActivity
import com.obtaren.qwnote.paas.model.MinutesItem
import com.obtaren.qwnote.saas.QNSaaS
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.detail.MinutesDetailActivity
import com.obtaren.qwnote.saas.utils.StringHelper
import com.obtaren.qwnote.ui.insets.applyStatusBarInset
import com.obtaren.qwnote.ui.insets.enableTopEdgeToEdge
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.ui.widget.QNTextInputLayout
import com.obtaren.qwnote.saas.home.SlideFragmentKt.*
import com.obtaren.qwnote.saas.home.MinutesListAdapterKt.*

class MinutesSearchActivity : QNBaseActivity() {
    // Assigned in configureResults. onCreate runs that before observeViewModel, so
    // renderResultState finds the adapter set.
    private lateinit var resultAdapter: MinutesListAdapter

    // Obtained through ViewModelProvider with this activity as owner, so the instance outlives
    // configuration changes.
    private val viewModel: MinutesSearchViewModel by lazy {
        ViewModelProvider(this).get(MinutesSearchViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableTopEdgeToEdge()
        setContentView(R.layout.activity_minutes_search)
        val root = findViewById<View>(R.id.minutes_search_root)
        root.applyStatusBarInset()

        // configureResults must run before observeViewModel, because the result observer submits
        // items to resultAdapter.
        configureInput()
        configureResults()
        findViewById<View>(R.id.minutes_search_close).setOnClickListener { finish() }
        findViewById<Button>(R.id.minutes_search_retry).setOnClickListener { viewModel.retry() }
        observeViewModel()
        // loadFilters is called only when the layout shows the filter container, so no filter
        // request is made for a hidden row.
        val filterContainer = findViewById<View>(R.id.minutes_search_filter_container)
        if (filterContainer.visibility == View.VISIBLE) {
            viewModel.loadFilters()
        }
        viewModel.loadInitialContent()
    }

    private fun configureInput() {
        val input = findViewById<QNTextInputLayout>(R.id.minutes_search_input)
        val editText = input.editText
        // Start and top padding come from dimens, and the right padding keeps the edit text's
        // current value.
        val paddingStart = resources.getDimensionPixelSize(R.dimen.minutes_search_input_text_padding_start)
        val paddingVertical = resources.getDimensionPixelSize(R.dimen.minutes_search_input_text_padding_vertical)
        editText.setPadding(
            paddingStart,
            paddingVertical,
            editText.paddingRight,
            resources.getDimensionPixelSize(R.dimen.minutes_search_input_text_padding_vertical),
        )
        input.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // Each edit sends the whole current text, including an empty string when the field is
            // cleared. A null Editable becomes "".
            override fun afterTextChanged(s: Editable?) {
                viewModel.search(s?.toString().orEmpty())
            }
        })
        input.editText.requestFocus()
        // Showing the keyboard is posted so it runs after the current layout pass, once the
        // focused field is attached.
        input.editText.post {
            getSystemService(InputMethodManager::class.java)
                ?.showSoftInput(input.editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun configureResults() {
        resultAdapter = MinutesListAdapter(
            dingerProvider = { QNSaaS.dinger },
            onItemClick = ::openDetail,
            textHighlighter = ::highlightMatches,
        )
        findViewById<RecyclerView>(R.id.minutes_search_results).apply {
            layoutManager = LinearLayoutManager(this@MinutesSearchActivity)
            // With no item animator, submitted lists replace rows without change animations.
            itemAnimator = null
            adapter = resultAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Upward scrolls (negative dy) skip the load-more check. Downward and
                    // zero-delta calls still check.
                    if (dy < 0) return
                    loadMoreIfNeeded(recyclerView)
                }
            })
        }
    }

    private fun observeViewModel() {
        // Both observers pass the other LiveData's current value, so a change to either the filter
        // list or the selection redraws every chip.
        viewModel.filters.observe(this) { filters ->
            renderFilters(filters, viewModel.selectedFilter.value)
        }
        viewModel.selectedFilter.observe(this) { selected ->
            renderFilters(viewModel.filters.value.orEmpty(), selected)
        }
        viewModel.resultState.observe(this) { state -> renderResultState(state) }
        viewModel.tagLoadError.observe(this) { event ->
            val error = event.consume() ?: return@observe
            QNToast.show(
                this,
                StringHelper.getErrorTips(error, getString(R.string.qwennote_slide_tag_load_failed)),
                0,
            )
        }
    }

    private fun renderFilters(filters: List<MinutesHomeListSelection>, selected: MinutesHomeListSelection?) {
        val container = findViewById<LinearLayout>(R.id.minutes_search_filters)
        // Chips are rebuilt from scratch on every render, so each click listener captures the
        // current list.
        container.removeAllViews()
        val inflater = LayoutInflater.from(this)
        filters.forEach { selection ->
            val textView = inflater.inflate(R.layout.item_minutes_search_filter, container, false) as TextView
            textView.text = displayName(selection)
            // A chip is selected only if a selection exists and isSameSlideDestination matches it.
            // A null selection leaves every chip unselected.
            textView.isSelected = selected?.let { isSameSlideDestination(it, selection) } == true
            textView.setOnClickListener { viewModel.selectFilter(selection) }
            container.addView(textView)
        }
    }

    private fun renderResultState(state: MinutesSearchResultState) {
        val results = findViewById<RecyclerView>(R.id.minutes_search_results)
        val loading = findViewById<View>(R.id.minutes_search_loading)
        val empty = findViewById<View>(R.id.minutes_search_empty)
        val error = findViewById<View>(R.id.minutes_search_error)
        // At most one of the four views is visible for any state, and Idle hides them all.
        results.isVisible = state is MinutesSearchResultState.Content && state.items.isNotEmpty()
        loading.isVisible = state is MinutesSearchResultState.Loading
        empty.isVisible = state is MinutesSearchResultState.Content && state.items.isEmpty()
        error.isVisible = state is MinutesSearchResultState.Error

        when (state) {
            // States that are not Content clear the adapter, so old results don't stay behind the
            // loading or error view.
            MinutesSearchResultState.Idle,
            MinutesSearchResultState.Loading,
            MinutesSearchResultState.Error -> resultAdapter.submitItems(emptyList())

            is MinutesSearchResultState.Content -> {
                resultAdapter.submitItems(state.items, state.keyword)
                // A short page may not fill the screen, and then no scroll would ever trigger
                // paging. The posted check runs after layout and pulls the next page if the end is
                // already in view.
                if (state.hasMore) {
                    results.post {
                        // The identity check drops the check if a newer state was set before the
                        // post ran.
                        if (viewModel.resultState.value === state) {
                            loadMoreIfNeeded(results)
                        }
                    }
                }
            }
        }
    }

    private fun loadMoreIfNeeded(results: RecyclerView) {
        val layoutManager = results.layoutManager as? LinearLayoutManager ?: return
        val adapter = results.adapter ?: return
        val itemCount = adapter.itemCount
        // An empty adapter has no last row to measure against.
        if (itemCount <= 0) {
            return
        }
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // For example, with 20 items and a threshold of 3, a last visible index of 17 or more
        // calls loadMore.
        if (lastVisible >= itemCount - LOAD_MORE_THRESHOLD) {
            viewModel.loadMore()
        }
    }

    private fun openDetail(item: MinutesItem) {
        val task = item.portalTaskModel()
        // Taps on items whose task fails canOpenDetail do nothing.
        if (!canOpenDetail(task)) return
        startActivity(MinutesDetailActivity.newIntentByPortalTask(this, task))
    }

    /**
     * Highlights case-insensitive keyword matches in the given text.
     */
    private fun highlightMatches(text: String, keyword: String): CharSequence {
        // A blank keyword returns the text without spans.
        if (keyword.isBlank()) return text
        val spannable = SpannableString(text)
        val lowerText = text
        val lowerKeyword = keyword
        val color = getColor(R.color.qwennote_common_coral1_color)
        var index = 0
        while (index < lowerText.length) {
            // Case is ignored through indexOf's ignoreCase flag, so neither string is lowercased.
            val matchIndex = lowerText.indexOf(lowerKeyword, index, true)
            if (matchIndex < 0) {
                break
            }
            spannable.setSpan(
                ForegroundColorSpan(color),
                matchIndex,
                matchIndex + lowerKeyword.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            // The search resumes after each match, so matches don't overlap. For example, "aaa"
            // with keyword "aa" highlights only indices 0 to 2.
            index = matchIndex + lowerKeyword.length
        }
        return spannable
    }

    // Tags show their own name, and the two fixed selections use string resources.
    private fun displayName(selection: MinutesHomeListSelection): String {
        return when (selection) {
            MinutesHomeListSelection.AllRecordings -> getString(R.string.qwennote_common_all)
            MinutesHomeListSelection.Favorites -> getString(R.string.qwennote_search_favorites)
            is MinutesHomeListSelection.Tag -> selection.tagName
        }
    }

    companion object {
        /**
         * This is the number of rows from the end within which the last visible row triggers
         * loadMore.
         */
        private const val LOAD_MORE_THRESHOLD = 3

        internal fun newIntent(context: Context): Intent = Intent(context, MinutesSearchActivity::class.java)
    }
}
