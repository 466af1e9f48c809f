package unnamed

/** Told how the upload of a detecting session's log ended (HolmesSubmitHandler). */
interface OnSubmitListener {
    fun onSuccess(mediaId: String?)

    fun onError(code: String?)
}
