package unnamed

/** What the website password panel hands back: edits, the switch, the eye, and the submit. */
interface WebPageAccessController {
    fun submit()

    fun setPasswordEnabled(enabled: Boolean)

    fun setPassword(password: String)

    fun setPasswordVisible(visible: Boolean)
}
