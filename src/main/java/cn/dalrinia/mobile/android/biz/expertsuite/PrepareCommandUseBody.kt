/*
 * Suspends while the session prepares the row's command in the given language for the holder's
 * suite.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import unnamed.ExpertSuiteCommandRow
import unnamed.ExpertSuiteSession
import unnamed.ExpertSuiteModelsKt.toFfiLanguage

internal suspend fun ExpertSuiteSession.prepareCommandUseBody(
    row: ExpertSuiteCommandRow,
    language: ExpertSuiteLanguage,
    holder: ExpertSuiteStateHolder,
) {
    prepareCommand(
        invokeName = row.invokeName,
        language = toFfiLanguage(language),
        suiteKey = holder.suiteKey,
    )
}
