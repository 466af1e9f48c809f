package unnamed

import cn.dalrinia.mobile.android.base.localization.AndroidLanguageRuntime
import com.alibaba.dalrinia.core.Session

/**
 * A login host backed by a native session: the session, the recent-workspace store its login flow
 * uses and the language runtime started for it, besides its login session. Written for the start
 * path (implemented by the login flow adapter, read by the session scope).
 */
internal interface LoginSessionHost : LoginSessionSource {
    val session: Session
    val loginConfig: LoginConfig
    val languageRuntime: AndroidLanguageRuntime
}
