package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * The timeline's item animator while a result process group is expanded or collapsed: the
 * member rows fade in (expand) or out (collapse) around the group's header, which stays in place.
 * Members still fading are hidden: the adapter keeps them from taking input. Each start, restart
 * or cancel advances the generation, so callbacks of an earlier transition do nothing.
 */
internal class ChatResultProcessTransition(
    private val list: RecyclerView,
    private val onInteractionChanged: (RecyclerView.ViewHolder, Boolean) -> Unit,
) : DefaultItemAnimator() {
    private val state = ChatResultProcessTransitionState()
    private var generation = state.generation
    private var anchorId = RecyclerView.NO_ID
    private var memberIds: Set<Long> = emptySet()
    private var expanding = false
    private var onSettled: (() -> Unit)? = null
    private val hidden = mutableSetOf<RecyclerView.ViewHolder>()
    private var anchorTop: Int? = null
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    /**
     * Starts a transition for the header [anchorId] and its [memberIds]. [onAnimate] runs once the
     * member animations begin (the header turns its chevron along); [onSettle] runs when they end
     * or the transition is cancelled.
     */
    fun start(anchorId: Long, memberIds: Set<Long>, expanded: Boolean, onAnimate: () -> Unit, onSettle: () -> Unit) {
        cancelAnimation()
        generation = state.nextGeneration()
        this.anchorId = anchorId
        this.memberIds = memberIds
        expanding = expanded
        onSettled = onSettle
        captureLayout()
        val started = generation
        list.post { if (state.isCurrent(started)) onAnimate() }
    }

    /** Keeps the running transition but with the members recomputed from a newer list. */
    fun restart(memberIds: Set<Long>) {
        if (!state.isCurrent(generation) || anchorId == RecyclerView.NO_ID) return
        this.memberIds = memberIds
        hidden.filter { it.itemId !in memberIds }.forEach(::reveal)
    }

    fun isAnimating(itemId: Long): Boolean =
        anchorId != RecyclerView.NO_ID && anchorId == itemId && state.isCurrent(generation)

    fun isHidden(holder: RecyclerView.ViewHolder): Boolean = holder in hidden

    /** True while the holder is a member fading out (collapse) or not yet faded in (expand). */
    fun isHiding(holder: RecyclerView.ViewHolder): Boolean =
        holder in hidden || (isRunning && holder.itemId in memberIds && !expanding)

    /** After a rebind, a holder that was hiding stays invisible and without input. */
    fun maybeHide(holder: RecyclerView.ViewHolder, wasHidden: Boolean) {
        if (!wasHidden || !state.isCurrent(generation)) return
        holder.itemView.alpha = 0f
        hide(holder)
    }

    /** Records where the anchor header stands, so the next pre-draw keeps it there. */
    fun captureLayout() {
        anchorTop = list.findViewHolderForItemId(anchorId)?.itemView?.top
    }

    /**
     * Before the next frame, while [isCurrent] holds, scrolls the list back so the anchor header
     * stands where [captureLayout] found it. One listener at a time; a newer call replaces it.
     */
    fun schedulePreDraw(isCurrent: () -> Boolean) {
        removePreDraw()
        val observer = list.viewTreeObserver
        val listener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                removePreDraw()
                val before = anchorTop ?: return true
                if (!isCurrent()) return true
                val now = list.findViewHolderForItemId(anchorId)?.itemView?.top ?: return true
                if (now != before) list.scrollBy(0, now - before)
                anchorTop = null
                return true
            }
        }
        preDrawListener = listener
        observer.addOnPreDrawListener(listener)
    }

    /** Ends every running animation at its end state and drops the transition. */
    fun cancelAnimation() {
        state.advance()
        generation = state.generation
        endAnimations()
        finish()
    }

    fun close() {
        cancelAnimation()
        removePreDraw()
        state.invalidate()
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        if (expanding && holder.itemId in memberIds && state.isCurrent(generation)) hide(holder)
        return super.animateAdd(holder)
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        if (!expanding && holder.itemId in memberIds && state.isCurrent(generation)) hide(holder)
        return super.animateRemove(holder)
    }

    override fun onAddFinished(item: RecyclerView.ViewHolder) {
        reveal(item)
        settleWhenIdle()
    }

    override fun onRemoveFinished(item: RecyclerView.ViewHolder) {
        // A removed holder goes back to the pool: it must not stay transparent.
        item.itemView.alpha = 1f
        reveal(item)
        settleWhenIdle()
    }

    private fun settleWhenIdle() {
        val current = generation
        isRunning { if (current == generation && hidden.isEmpty()) finish() }
    }

    private fun hide(holder: RecyclerView.ViewHolder) {
        if (hidden.add(holder)) onInteractionChanged(holder, false)
    }

    private fun reveal(holder: RecyclerView.ViewHolder) {
        if (hidden.remove(holder)) onInteractionChanged(holder, true)
    }

    private fun finish() {
        hidden.toList().forEach { it.itemView.alpha = 1f; reveal(it) }
        val settle = onSettled
        onSettled = null
        anchorId = RecyclerView.NO_ID
        memberIds = emptySet()
        settle?.invoke()
    }

    private fun removePreDraw() {
        preDrawListener?.let { listener ->
            if (list.viewTreeObserver.isAlive) list.viewTreeObserver.removeOnPreDrawListener(listener)
        }
        preDrawListener = null
    }
}
