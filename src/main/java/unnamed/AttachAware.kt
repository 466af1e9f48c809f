package unnamed

/** A view or host that says whether it is still attached (the expert suite detail page: has a parent). */
interface AttachAware {
    fun isAttached(): Boolean
}
