package com.obtaren.qwnote.saas.home

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * The home page's horizontal audio memo gallery: a RecyclerView that also shows every touch event
 * dispatched to it to [dispatchedTouchObserver] (the load-more swipe watches them there, before
 * the list or its children consume them).
 */
class AudioMemoGalleryRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    var dispatchedTouchObserver: ((MotionEvent) -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        dispatchedTouchObserver?.invoke(ev)
        return super.dispatchTouchEvent(ev)
    }
}
