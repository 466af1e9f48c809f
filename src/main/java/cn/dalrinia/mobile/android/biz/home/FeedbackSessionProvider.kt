/*
 * Builds a new UserFeedbackAccess on each invocation. It combines the fixed session, logging and
 * context with the environment, feedback diagnostics and behavior analytics, which are read from
 * the application dependencies at call time.
 */
package cn.dalrinia.mobile.android.biz.home

import android.content.Context
import cn.dalrinia.mobile.android.base.bootstrap.ApplicationDependencies
import com.alibaba.dalrinia.core.Logging2
import com.alibaba.dalrinia.core.Session
import unnamed.FeedbackAccess
import unnamed.UserFeedbackAccess

internal class FeedbackSessionProvider(
    private val feedbackSession: Session,
    private val logging: Logging2,
    private val feedbackContext: Context,
    private val dependencies: ApplicationDependencies,
) : () -> FeedbackAccess {
    override fun invoke(): FeedbackAccess = UserFeedbackAccess(
        feedbackSession,
        logging,
        feedbackContext,
        dependencies.environment,
        dependencies.feedbackDiagnostics,
        dependencies.userBehaviorAnalytics,
    )
}
