package unnamed

/**
 * A publisher that provides state to multiple subscribers.
 */
@ExperimentalApi2
class StatePublisher<State>(initialState: State): AutoCloseable {
    private object NoOp: Releasable {
        override fun close() {
        }
    }

    var state: State = initialState
        set(value) {
            // Once closed, assignments are ignored and state keeps its last value.
            if (closed) return
            field = value
            // Iterates over a copy, so subscribers may subscribe or release during the callback.
            for (subscriber in listeners.values.toList()) {
                subscriber(value)
            }
        }

    /** Sets [state] (the adapters' form of the assignment); Java sees it as publish. */
    @JvmName("publish")
    fun setState(value: State) {
        state = value
    }

    private var nextId = 0L
    private var closed = false
    private val listeners = mutableMapOf<Long, (State) -> Unit>()

    /**
     * Adds a subscriber to receive state. It will be called immediately upon subscription with the
     * current [state] and again when state changes.
     */
    fun subscribe(listener: (State) -> Unit): Releasable {
        // After close, the listener is never called.
        if (closed) return NoOp
        val id = this@StatePublisher.nextId++
        listeners[id] = listener
        // The listener is registered before this first call, so a state set inside it reaches it
        // again.
        listener(state)
        var active = true
        return object : Releasable {
            override fun close() {
                // Releasing twice has no effect.
                if (!active) return
                active = false
                listeners.remove(id)
            }
        }
    }

    override fun close() {
        if (closed) return
        closed = true
        listeners.clear()
    }
}
