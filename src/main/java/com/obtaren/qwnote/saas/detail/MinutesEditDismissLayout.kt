/*
 * Watches taps that pass through this layout while editing and calls onTapOutsideEditable when a
 * single tap lands outside an editable paragraph. The three function properties default to doing
 * nothing and are set by the owner. isEditing is checked on each event.
 */
package com.obtaren.qwnote.saas.detail

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.LinearLayout

/** 编辑时点击在可编辑段落外，触发 onTapOutsideEditable。 */
class MinutesEditDismissLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    var isEditing: () -> Boolean = { false }
    var isTapOnEditableParagraph: (Float, Float) -> Boolean = { _, _ -> false }
    var onTapOutsideEditable: () -> Unit = {}

    private val tapDetector = GestureDetector(
        context,
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // Raw screen coordinates are passed, so the hit test must compare against
                // on-screen bounds.
                if (isEditing() && !isTapOnEditableParagraph(e.rawX, e.rawY)) {
                    onTapOutsideEditable()
                }
                // The detector only observes, and dispatchTouchEvent ignores its result.
                return false
            }
        },
    )

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isEditing()) {
            // The detector sees each event before the children do, but it does not stop children
            // from receiving them.
            tapDetector.onTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (isEditing()) {
            // While editing, this layout consumes any touch that no child handled, so it keeps
            // receiving the rest of that gesture.
            return true
        }
        return super.onTouchEvent(ev)
    }
}
