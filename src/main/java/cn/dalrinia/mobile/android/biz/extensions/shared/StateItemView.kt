/*
 * Draws a catalog list item that is not a skill row, from three children stacked in one frame: the
 * full-height state view, a dots loading indicator and a tappable footer text. bind hides all
 * three and clears the footer's listener, then shows whichever one the state calls for. Full-state
 * retries request the first page, while the footer retry requests the next page. States that no
 * branch handles leave the item blank.
 */
package cn.dalrinia.mobile.android.biz.extensions.shared

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator
import com.alibaba.dalrinia.core.SkillRetryTarget
import unnamed.SkillCatalogCallbacks

/**
 * A catalog list item that is not a row: the full-height states (empty text, no search match,
 * failure with reload, loading) drawn by [ExtensionCatalogStateView], and the list's footers
 * (loading more, load-more failure with retry).
 */
class StateItemView(context: Context) : FrameLayout(context) {
    /**
     * Draws the empty, error and loading states, each centred in the item.
     */
    private val stateView = ExtensionCatalogStateView(context, QWDesignAsset.QW_ICON_TAB_SKILLS)
    /**
     * Small secondary-coloured dots shown for the loading-more footer.
     */
    private val footerLoading = QWLoadingIndicator(context, QWLoadingIndicator.Variant.DOTS).apply {
        setSize(QWLoadingIndicator.Size.SMALL)
        setTint(context.getColor(R.color.qw_text_secondary))
    }
    private val footerText = TextView(context).apply {
        setTextAppearance(R.style.TextAppearance_DalriNia_Small)
        setTextColor(context.getColor(R.color.qw_text_secondary))
        gravity = Gravity.CENTER
    }

    init {
        addView(stateView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(footerLoading, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // A fixed 48 dp strip, so the whole footer line is a reasonable tap target for retry.
        addView(footerText, LayoutParams(LayoutParams.MATCH_PARENT, dp(48), Gravity.CENTER))
    }

    /**
     * Starts by hiding every child and clearing the retry listener, because the same view may be
     * rebound to a different state.
     */
    fun bind(state: ExtensionCatalogState, actions: SkillCatalogCallbacks) {
        stateView.visibility = GONE
        footerLoading.visibility = GONE
        footerText.visibility = GONE
        footerText.setOnClickListener(null)
        when (state) {
            is ExtensionCatalogState.Content -> showState().showEmpty(state.textRes)
            is ExtensionCatalogState.Error -> showState().showError(ExtensionCatalogScaffoldViewKt.failureMessageRes(state.kind)) {
                actions.retry(SkillRetryTarget.FIRST_PAGE)
            }
            is ExtensionCatalogState.ErrorState -> showState().showLoading(R.string.skills_list_loading)
            is ExtensionCatalogState.SearchNoMatch -> showState().showEmpty(R.string.skills_search_empty)
            is ExtensionCatalogState.LoadingMore -> footerLoading.visibility = VISIBLE
            is ExtensionCatalogState.LoadMoreFailed -> {
                footerText.visibility = VISIBLE
                footerText.text = context.getString(R.string.skills_list_load_more_failed)
                // Only the load-more failure retries the next page; the full error retries from
                // the first page.
                footerText.setOnClickListener { actions.retry(SkillRetryTarget.NEXT_PAGE) }
            }
            else -> Unit
        }
    }

    /**
     * Makes the state view visible and returns it, so each branch can call its show method in one
     * chain.
     */
    private fun showState(): ExtensionCatalogStateView = stateView.also { it.visibility = VISIBLE }

    /**
     * Rounds to the nearest pixel, e.g. 48 dp at density 2.625 gives 126 px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
