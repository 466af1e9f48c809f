package com.obtaren.qwnote.saas.detail

import android.content.Context
import android.content.Intent

/**
 * The minutes detail page opened from links with source=detail_agent (QNNavigator). It shows the
 * same detail as MinutesDetailActivity, which it extends; nothing in the app says more about what
 * the agent entry adds.
 */
class MinutesDetailAgentActivity : MinutesDetailActivity() {
    companion object {
        fun newIntentByTaskUuid(context: Context, taskUuid: String): Intent =
            MinutesDetailActivity.newIntentByTaskUuid(context, taskUuid)
                .setClass(context, MinutesDetailAgentActivity::class.java)
    }
}
