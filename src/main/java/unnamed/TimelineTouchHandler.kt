package unnamed

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Touch routing for a chat timeline whose rows hold selectable text. It registers itself on the
 * list. A gesture that starts on selectable text ([isTextHit]) is left to the text view under it;
 * any other gesture first hides the keyboard ([onOutsideText]) and clears the text selection
 * ([dismissSelection]). [cancel] forgets the gesture in progress (a menu or the selection overlay
 * took it over); [onViewRecycled] forgets it when its row view is recycled.
 */
class TimelineTouchHandler(
    list: RecyclerView,
    private val isTextHit: (MotionEvent) -> Boolean,
    private val onOutsideText: () -> Unit,
    private val dismissSelection: () -> Unit,
) : RecyclerView.OnItemTouchListener {
    private var textGestureView: View? = null

    init {
        list.addOnItemTouchListener(this)
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN ->
                if (isTextHit(e)) {
                    textGestureView = rv.findChildViewUnder(e.x, e.y)
                } else {
                    textGestureView = null
                    onOutsideText()
                    dismissSelection()
                }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> textGestureView = null
        }
        // The list never takes the gesture over: text gestures go to the row's text view, others
        // scroll the list as usual.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit

    fun cancel() {
        textGestureView = null
    }

    fun onViewRecycled(view: View) {
        if (textGestureView === view) textGestureView = null
    }
}
