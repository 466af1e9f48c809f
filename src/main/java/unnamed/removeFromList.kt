package unnamed

/**
 * Removes [element] from the list (the image viewer's pending prefetch handles): the element when
 * it was there, else null, so only the caller that took it out owns it.
 */
fun <T> MutableList<T>.removeFromList(element: T): T? = if (remove(element)) element else null
