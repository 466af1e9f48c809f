/*
 * Lets the view's text selection fill a slot taking touched TextViews and raw touch coordinates,
 * and returns the view's Boolean result unchanged.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.widget.TextView

/** Forwards text selection requests to [ConversationView.showTextSelection]. */
internal class TextSelectionRef(private val receiver: ConversationView) : (List<TextView>, Int, Int) -> Boolean {
    override fun invoke(touchedTextViews: List<TextView>, rawX: Int, rawY: Int): Boolean =
        receiver.showTextSelection(touchedTextViews, rawX, rawY)
}
