package unnamed

import com.alibaba.dalrinia.core.AppLanguage

/** The language the core confirmed locally for a signed-in account, with its language tag. */
data class SessionConfirmation(val language: AppLanguage, val tag: String)
