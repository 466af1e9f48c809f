/*
 * Builds a vertical, clickable profile header: an 80dp avatar with an edit badge overlapping its
 * bottom edge, then a centred title and an optional subtitle. The constructor creates and lays out
 * all views once, and bind fills them from a SettingsQuery and can be called again to refresh
 * them. A tap anywhere on the header runs the onClick passed in, and the header carries one
 * combined content description for accessibility.
 */
package cn.dalrinia.mobile.android.biz.settings

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.widget.QWUserAvatarView
import kotlin.math.roundToInt

internal class SettingsProfileHeaderView(
    context: Context,
    onClick: () -> Unit,
) : LinearLayout(context) {
    val avatarView = QWUserAvatarView(context)
    val titleView = TextView(context)
    val subtitleView = TextView(context)
    /**
     * Both strings are resolved on first access, which happens inside bind when the content
     * description is built.
     */
    private val editTitle: String by lazy {
        resources.getString(R.string.profile_edit_title)
    }
    private val accessibilitySeparator: String by lazy {
        resources.getString(R.string.login_workspace_accessibility_separator)
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setPadding(0, 8.dp(), 0, 8.dp())
        // Together with the container's own setting, this lets the badge, pushed 11dp below the
        // avatar, draw outside its parents' bounds.
        clipChildren = false
        isClickable = true
        isFocusable = true
        setOnClickListener { onClick() }

        val avatarContainer = FrameLayout(context).apply { clipChildren = false }
        addView(avatarContainer, LayoutParams(80.dp(), 80.dp()))
        avatarContainer.addView(
            avatarView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT),
        )
        // The badge is centred on the avatar's bottom edge; its translationY then shifts it
        // further down without changing layout sizes.
        val badgeView = createBadgeView(context)
        avatarContainer.addView(
            badgeView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                .apply { gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM },
        )

        titleView.setTextAppearance(R.style.TextAppearance_DalriNia_H5)
        titleView.setTextColor(context.getColor(R.color.qw_text_primary))
        titleView.gravity = Gravity.CENTER
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { topMargin = 24.dp() })
        subtitleView.setTextAppearance(R.style.TextAppearance_DalriNia_Small)
        subtitleView.setTextColor(context.getColor(R.color.qw_text_tertiary))
        subtitleView.gravity = Gravity.CENTER
        addView(subtitleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { topMargin = 2.dp() })
    }

    /**
     * Converts dp to whole pixels with rounding, for example 80 at density 2.75 gives 220.
     */
    fun Int.dp(): Int = (this * resources.displayMetrics.density).roundToInt()

    fun createBadgeView(context: Context): TextView = TextView(context).apply {
        setText(R.string.profile_edit_badge)
        setTextAppearance(R.style.TextAppearance_DalriNia_Footnote)
        setTextColor(context.getColor(R.color.qw_text_primary))
        gravity = Gravity.CENTER
        setPadding(8.dp(), 4.dp(), 8.dp(), 4.dp())
        background = GradientDrawable().apply {
            setColor(context.getColor(R.color.qwdt_color_backgrounds_popover_normal))
            cornerRadius = resources.getDimension(R.dimen.qw_radius_3xl)
        }
        // Hidden from accessibility because the header's content description already announces the
        // edit title.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        elevation = 2.dp().toFloat()
        translationY = 11.dp().toFloat()
    }

    fun bind(query: SettingsQuery) {
        // A null label becomes an empty title, which also leaves the content description as only
        // the edit title.
        val display = query.label ?: ""
        titleView.text = display
        val source = query.source
        subtitleView.text = source ?: ""
        // Only a null source removes the subtitle from layout; an empty string keeps it visible.
        subtitleView.visibility = if (source == null) View.GONE else View.VISIBLE
        avatarView.bind(query.key, query.label, query.detail, null)
        // For a label X this yields the edit title, the separator, then X; with an empty label the
        // separator is left out.
        contentDescription = buildString {
            append(editTitle)
            if (display.isNotEmpty()) {
                append(accessibilitySeparator)
                append(display)
            }
        }
    }
}
