package unnamed

/** Told once when the core has applied an account's language locally, before the server answers. */
interface LanguageLocalUpdateObserver {
    fun onConfirmed(confirmation: SessionConfirmation)
}
