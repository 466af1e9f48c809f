/*
 * Suspends while the session prepares its suite, with the language first converted through
 * toFfiLanguage.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import unnamed.ExpertSuiteSession
import unnamed.ExpertSuiteModelsKt.toFfiLanguage

internal suspend fun ExpertSuiteSession.prepareSuiteUseBody(language: ExpertSuiteLanguage) {
    prepareSuite(toFfiLanguage(language))
}
