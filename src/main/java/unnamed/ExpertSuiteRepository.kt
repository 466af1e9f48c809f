package unnamed

import com.alibaba.dalrinia.core.ExpertSuiteUseLanguageFfi
import com.alibaba.dalrinia.core.Session

/**
 * The sidebar expert suite page's owners: each one the session's native expert suite opened for
 * use in the given language (as the composer picker's owners are built). Without a session the
 * factory throws and the state holder reports the owner as unavailable.
 */
fun expertSuiteRepository(session: Session?, language: ExpertSuiteUseLanguageFfi): ExpertSuiteOwnerFactory =
    ExpertSuiteOwnerFactory { listener -> ExpertHolderBuilder.create(session, language).build(listener) }
