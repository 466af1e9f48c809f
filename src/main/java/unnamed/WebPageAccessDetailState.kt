package unnamed

/**
 * The password part carried beside the permission options (its callers hand it fixed: off,
 * empty, no failure). Slot names follow the password form's fields.
 */
data class WebPageAccessDetailState(
    val passwordEnabled: Boolean,
    val password: String,
    val passwordVisible: Boolean,
    val hasExistingPassword: Boolean,
    val submitLoading: Boolean,
    val errorMessage: CharSequence?,
)
