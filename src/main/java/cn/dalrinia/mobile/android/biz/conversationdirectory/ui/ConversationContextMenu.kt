/*
 * Builds a vertical popup menu from a list of items and shows it in a PopupWindow, either at
 * computed window coordinates or as a dropdown under the anchor view. Each item that starts a
 * section gets a divider placed before it, and the content is wrapped in a container whose
 * background is a shadow drawable. The popupWindow field holds the popup that is currently
 * current. The dismiss listener, dismissPopup and item clicks all clear that field, and stale
 * layout callbacks check it before reporting. Each item click removes the dismiss listener before
 * dismissing, so dismissCallback runs once, before the item's action.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon
import kotlin.math.roundToInt
import unnamed.ElevatedShadowDrawable
import unnamed.MenuHeights
import unnamed.PopupPositioner

/**
 * 会话目录上下文菜单，负责创建和管理 PopupWindow。
 */
internal class ConversationContextMenu(
    private val context: Context,
    private val dismissCallback: () -> Unit,
    private val selectionListener: (Boolean) -> Unit = {},
) {
    // Null whenever no menu is current; it is cleared before dismiss() is called, so callbacks
    // from an older popup see that it is no longer current.
    private var popupWindow: PopupWindow? = null

    fun isPopupShowing(): Boolean = popupWindow?.isShowing == true

    // Rounds dp times screen density, e.g. 240 dp at density 2.75 gives 660 px.
    private fun Int.dpToPx(): Int =
        (this * context.resources.displayMetrics.density).roundToInt()

    fun show(
        anchor: View,
        items: List<ConversationContextMenuItem>,
        atTouchPoint: Boolean = false,
        isRtl: Boolean = false,
    ) {
        // Closing an already open menu also fires dismissCallback through that popup's dismiss
        // listener, before any new popup exists.
        dismissPopup()
        // An empty list still closes the previous menu, but shows nothing.
        if (items.isEmpty()) return

        val itemCount = items.size
        val groupCount = items.count { it.startsSection }
        // The height comes from the item and divider counts rather than from measuring, so the
        // same value drives both the layout size and the positioning maths.
        val contentHeightDp = MenuHeights.computeHeight(itemCount, groupCount)

        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            background =
                context.getDrawable(R.drawable.qw_conversation_directory_menu_background)
            clipToOutline = true
            setPadding(8.dpToPx(), 8.dpToPx(), 8.dpToPx(), 8.dpToPx())
            // The 240 dp width equals the 224 dp rows plus 8 dp padding on each side.
            layoutParams = FrameLayout.LayoutParams(
                240.dpToPx(),
                contentHeightDp.dpToPx(),
            )
        }

        for (item in items) {
            if (item.startsSection) {
                // A divider comes before its item, even when the very first item starts a section.
                layout.addView(createDivider())
            }
            layout.addView(createItemView(item))
        }
        val shadowDrawable = ElevatedShadowDrawable.createTransparent(context)
        val shadowContainer = FrameLayout(context).apply {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            background = shadowDrawable
            addView(layout)
        }

        // Because the popup is focusable and touchable outside, a touch outside it or the back key
        // dismisses it and runs the listener below.
        val popup = PopupWindow(
            /* contentView = */ shadowContainer,
            /* width = */ ViewGroup.LayoutParams.WRAP_CONTENT,
            /* height = */ ViewGroup.LayoutParams.WRAP_CONTENT,
            /* focusable = */ true,
        ).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            // This covers dismissals not started by this class, such as a touch outside, and it
            // still runs after dismissPopup.
            setOnDismissListener {
                popupWindow = null
                dismissCallback()
            }
        }
        popupWindow = popup
        // Capturing this popup lets the layout listener of a replaced menu stay silent once a
        // newer popup becomes current.
        val selectedPopup = popup
        layout.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            if (popupWindow === selectedPopup) {
                selectionListener(PopupPositioner.isFlipped(view))
            }
        }

        if (atTouchPoint) {
            val parentLoc = IntArray(2)
            anchor.getLocationInWindow(parentLoc)

            val popupWidth = 240.dpToPx()
            val popupHeight = contentHeightDp.dpToPx()
            val rawX = PopupPositioner.horizontalPosition(
                anchorLeft = parentLoc[0],
                anchorWidth = anchor.width,
                popupWidth = popupWidth,
                horizontalInset = shadowDrawable.horizontalInset,
            )
            // When the flag is false, the menu sits 4 dp below the anchor. For example, an anchor
            // at y=300 with height 100 at density 2 gives 300 + 8 + 100 = 408. When the flag is
            // true, it starts at the anchor's top.
            val rawY = parentLoc[1] + (if (isRtl) 0 else 4.dpToPx() + anchor.height)

            var finalX = rawX
            // With clipping off, the window is placed exactly at the given coordinates, even if
            // that runs past the screen edge.
            popup.isClippingEnabled = false
            val finalY = PopupPositioner.verticalPosition(
                yCoordinate = rawY,
                anchorRootHeight = anchor.rootView.height,
                popupHeight = popupHeight,
                bottomInset = shadowDrawable.bottomInset,
            )

            // The y position is shifted up by the shadow's top inset to account for the shadow
            // drawable around the content.
            popup.showAtLocation(anchor.rootView, Gravity.START or Gravity.TOP, finalX, finalY - shadowDrawable.topInset)
        } else {
            // showAsDropDown measures from the anchor's bottom, so an offset of minus the anchor
            // height aligns the menu with the anchor's top.
            val popupYOffset = if (isRtl) {
                -anchor.height
            } else {
                val anchorLoc = IntArray(2)
                anchor.getLocationInWindow(anchorLoc)
                val anchorTop = anchorLoc[1]
                val anchorBottom = anchorTop + anchor.height

                val rootWindowInsets = ViewCompat.getRootWindowInsets(anchor)
                // When root insets are unavailable, the status bar bound falls back to 0 and the
                // navigation bar bound to the full root height.
                val statusBarBottom = rootWindowInsets?.getInsets(WindowInsetsCompat.Type.systemBars())?.top ?: 0
                val navigationBarTop = anchor.rootView.height -
                    (rootWindowInsets?.getInsets(WindowInsetsCompat.Type.systemBars())?.bottom ?: 0)
                // dropdownPosition yields a window y coordinate. Subtracting anchorBottom turns it
                // into the offset showAsDropDown expects, e.g. 500 - 400 gives 100.
                PopupPositioner.dropdownPosition(
                    anchorTop = anchorTop,
                    anchorBottom = anchorBottom,
                    yGap = 4.dpToPx(),
                    popupHeight = contentHeightDp.dpToPx(),
                    bottomInset = shadowDrawable.bottomInset,
                    statusBarBottom = statusBarBottom,
                    navigationBarTop = navigationBarTop,
                ) - anchorBottom
            }
            // Shifting left by the shadow's horizontal inset offsets the popup by the shadow
            // drawable's side inset.
            val popupXOffset = -shadowDrawable.horizontalInset
            popup.showAsDropDown(anchor, popupXOffset, popupYOffset - shadowDrawable.topInset)
        }

        layout.requestFocus()
    }

    // Clearing the field before dismiss() keeps the layout listener from reporting for this popup.
    // dismissCallback still runs through the dismiss listener.
    fun dismissPopup() {
        val current = popupWindow ?: return
        popupWindow = null
        current.dismiss()
    }

    // The dismiss listener is removed first, so dismissCallback runs exactly once, explicitly. The
    // item's action runs only after the menu is gone.
    private fun onItemClicked(item: ConversationContextMenuItem) {
        val current = popupWindow
        popupWindow = null
        current?.setOnDismissListener(null)
        current?.dismiss()
        dismissCallback()
        item.action()
    }

    private fun createItemView(item: ConversationContextMenuItem): LinearLayout {
        val context = this.context
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            isClickable = true
            isFocusable = true
            // Storing the item id as the tag lets a row be matched back to its item.
            tag = item.id
            contentDescription = item.label
            setPadding(6.dpToPx(), 0, 6.dpToPx(), 0)
            setBackgroundResource(R.drawable.qw_conversation_directory_menu_item_background)
        }

        // Destructive items use the error colour, and every other role uses the primary text
        // colour. The icon tint and the label share this colour.
        val itemColor = layout.context.getColor(
            if (item.role == ConversationContextMenuItem.Role.DESTRUCTIVE) {
                R.color.qw_status_error
            } else {
                R.color.qw_text_primary
            },
        )

        // The icon is hidden from accessibility, so the row's contentDescription, the item label,
        // is what gets announced.
        val iconContainer = FrameLayout(layout.context).apply {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        val icon = QWIcon(iconContainer.context).apply {
            setDesignAsset(item.iconAsset)
            imageTintList = ColorStateList.valueOf(itemColor)
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        iconContainer.addView(icon, FrameLayout.LayoutParams(20.dpToPx(), 20.dpToPx(), Gravity.CENTER))
        layout.addView(iconContainer, LinearLayout.LayoutParams(28.dpToPx(), 28.dpToPx()))

        val label = TextView(layout.context).apply {
            text = item.label
            setTextAppearance(R.style.TextAppearance_DalriNia_Base)
            setTextColor(itemColor)
            // The lineHeight setter only exists from API 28. On older versions, the text
            // appearance's line spacing is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lineHeight = 24.dpToPx()
            }
        }
        layout.addView(
            label, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                marginStart = 8.dpToPx()
            },
        )

        layout.setOnClickListener {
            onItemClicked(item)
        }

        layout.layoutParams = LinearLayout.LayoutParams(
            224.dpToPx(),
            40.dpToPx(),
        )
        return layout
    }

    // Each divider takes a 20 dp slot at the rows' width, with a 1 dp line centred in it and inset
    // 10 dp on each side.
    private fun createDivider(): FrameLayout {
        val sectionContainer = FrameLayout(context)
        val line = View(sectionContainer.context).apply {
            setBackgroundColor(sectionContainer.context.getColor(R.color.qw_border_medium))
        }
        sectionContainer.addView(
            line,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.dpToPx(),
                Gravity.CENTER,
            ).apply {
                marginStart = 10.dpToPx()
                marginEnd = 10.dpToPx()
            },
        )

        sectionContainer.layoutParams = LinearLayout.LayoutParams(
            224.dpToPx(),
            20.dpToPx(),
        )
        return sectionContainer
    }
}
