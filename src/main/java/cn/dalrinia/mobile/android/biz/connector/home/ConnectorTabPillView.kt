/*
 * Draws a horizontal row of tab pills above a hairline divider, and rebuilds that row from a
 * ConnectorHomeDisplay on each render call. Each ConnectorTabDisplay gets one TabHolder, which is
 * created on first use and kept in a map. Its label, optional count and indicator views are reused
 * across renders instead of being rebuilt. render walks the tabs in order, rebinds each holder and
 * re-adds its pill, with every size converted through dp.
 */
package cn.dalrinia.mobile.android.biz.connector.home

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorTabDisplay

import unnamed.ConnectorHomeDisplay
import unnamed.ConnectorTab
import unnamed.TextViewStyleKt.applyTextStyle

class ConnectorTabPillView(context: Context) : LinearLayout(context) {
    /**
     * Row that holds the pills; in init, weight 1 gives it all the height left over after the
     * divider.
     */
    private val container = LinearLayout(context).apply {
        orientation = HORIZONTAL
        gravity = Gravity.START
        setPadding(dp(20), 0, dp(20), 0)
    }
    private val tabHolders = mutableMapOf<ConnectorTabDisplay, TabHolder>()

    init {
        orientation = VERTICAL
        addView(container, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        // The divider is at least 1 px tall: at density 1, dp(1) is 1 and 1 / 2 is 0, so maxOf
        // raises it to 1.
        addView(View(context).apply {
            setBackgroundColor(context.getColor(R.color.qw_border_medium))
        }, LayoutParams(LayoutParams.MATCH_PARENT, maxOf(1, dp(1) / 2)))
    }

    fun render(
        tabPresentation: ConnectorHomeDisplay,
        onTabSelected: (ConnectorTabDisplay) -> Unit,
    ) {
        // Clearing first is required because reused pills are still children of the row from the
        // last render, and a view cannot be added to a parent twice.
        container.removeAllViews()
        tabPresentation.tabs.forEachIndexed { index, tab ->
            val holder = tabHolders.getOrPut(tab.tab) { TabHolder(tab.tab) }
            holder.bind(tab, tabPresentation, onClick = { onTabSelected(tab.tab) })
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, dp(44))
            if (index > 0) lp.leftMargin = dp(16)
            container.addView(holder.root, lp)
        }
    }

    private inner class TabHolder(
        val tab: ConnectorTabDisplay,
    ) {
        val label: TextView = createLabel()

        /**
         * Only the INSTALLED tab gets a count view; for the others it stays null and buildPill
         * leaves it out.
         */
        val countView: TextView? =
            if (tab == ConnectorTabDisplay.INSTALLED) {
                createLabel().apply {
                    setTextColor(context.getColor(R.color.qw_text_tertiary))
                    tag = "connector-tab-installed-count"
                }
            } else {
                null
            }

        val indicator: View = createIndicator()
        val root: View = buildPill(label, indicator, countView)

        fun bind(
            tabPresentation: ConnectorTab,
            presentation: ConnectorHomeDisplay,
            onClick: () -> Unit,
        ) {
            label.setText(
                when (tab) {
                    ConnectorTabDisplay.INSTALLED -> R.string.connector_tab_installed_label
                    ConnectorTabDisplay.ENTERPRISE -> R.string.connector_tab_enterprise
                    ConnectorTabDisplay.MARKET -> R.string.connector_tab_market
                },
            )

            if (tab == ConnectorTabDisplay.INSTALLED) {
                // A null count hides the count text, but the spoken description still carries a
                // number by falling back to presentation.installedCount.
                val explicitCount = tabPresentation.count
                countView?.visibility = if (explicitCount == null) GONE else View.VISIBLE
                countView?.text = explicitCount?.toString()
                val displayedCount = explicitCount ?: presentation.installedCount
                root.contentDescription = context.getString(
                    R.string.connector_tab_installed,
                    displayedCount,
                )
            }

            indicator.visibility = if (tabPresentation.selected) View.VISIBLE else INVISIBLE
            root.isSelected = tabPresentation.selected

            // The listener is replaced on every bind, so it checks the selected flag from the
            // latest render; tapping the tab that is already selected does nothing.
            root.setOnClickListener {
                if (!tabPresentation.selected) onClick()
            }
        }
    }

    /**
     * Stacks the label row and the indicator in one FrameLayout; the row's 3 dp bottom margin
     * equals the indicator height, so the text sits above the bar instead of under it.
     */
    private fun buildPill(
        label: TextView,
        indicator: View,
        countView: TextView? = null,
    ): FrameLayout = FrameLayout(context).apply {
        setPadding(dp(4), 0, dp(4), 0)

        addView(
            LinearLayout(context).apply {
                gravity = Gravity.CENTER
                addView(label, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ))
                if (countView != null) {
                    addView(countView, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    ).apply { leftMargin = dp(4) })
                }
            },
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER,
            ).apply { bottomMargin = dp(3) },
        )

        addView(
            indicator,
            FrameLayout.LayoutParams(
                dp(26),
                dp(3),
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            ),
        )

        isClickable = true
        isFocusable = true
    }

    private fun createLabel(): TextView = TextView(context).apply {
        gravity = Gravity.CENTER
        applyTextStyle(
            style = ConnectorTextStyle.BODY_MEDIUM,
            colorRes = R.color.qw_text_primary,
        )
    }

    private fun createIndicator(): View = View(context).apply {
        background = GradientDrawable().apply {
            // Radii go in x/y pairs clockwise from the top left, so only the two top corners are
            // rounded and the bar's bottom edge stays square.
            cornerRadii = floatArrayOf(
                dp(3).toFloat(), dp(3).toFloat(),
                dp(3).toFloat(), dp(3).toFloat(),
                0f, 0f, 0f, 0f,
            )
            setColor(context.getColor(R.color.qw_text_primary))
        }
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, dp(3) is 3 × 2.75 + 0.5 = 8.75, which
     * truncates to 8.
     */
    private fun dp(value: Int): Int =
        (value * resources.displayMetrics.density + 0.5f).toInt()
}
