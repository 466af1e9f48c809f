package unnamed

/**
 * What the website password panel (WebPageAccessPasswordView) shows: the switch, the password
 * field and its rule, the submit button, and the loading / failure lines.
 */
data class WebPageAccessPasswordState(
    val hasExistingPassword: Boolean,
    val password: String,
    val passwordVisible: Boolean,
    val inputEnabled: Boolean,
    val submitEnabled: Boolean,
    /** The field's length cap; null or not positive leaves it uncapped. */
    val maxLength: Int?,
    /** Replaces the default rule line (in the error colour) when set. */
    val passwordRuleMessage: CharSequence?,
    val passwordEnabled: Boolean,
    val submitVisible: Boolean,
    val submitLoading: Boolean,
    val formVisible: Boolean,
    val loadingVisible: Boolean,
    val description: CharSequence?,
    val errorFlag: Boolean,
    val errorMessage: CharSequence?,
    /** The recovery link under the error, when the failure has one. */
    val forgotMessage: CharSequence?,
)
