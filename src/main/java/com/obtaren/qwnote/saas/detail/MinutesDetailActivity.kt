/*
 * Hosts the minutes detail screen by placing a MinutesDetailFragment, built from the intent
 * extras, in a full-screen container with transparent system bars. onCreate and replaceDetail both
 * reset two timing fields: the caller's entry epoch from the intent and an elapsed-realtime start
 * point. tracePageLoadStage uses that start point to log how long each load stage took. The
 * companion object builds the launch intents. Every factory ends in newIntent(context, entry),
 * which writes the task uuid and short minute id extras, and some factories add extras on top.
 */
package com.obtaren.qwnote.saas.detail

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsControllerCompat
import com.alibaba.fastjson.JSON
import com.obtaren.qwnote.base.api.QNTrace
import com.obtaren.qwnote.base.ui.QNBaseActivity
import com.obtaren.qwnote.paas.detail.model.MinutesDetailEntry
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.insets.enableTopEdgeToEdge

open class MinutesDetailActivity : QNBaseActivity() {
    /**
     * Caller-supplied entry time read from EXTRA_DETAIL_ENTER_EPOCH_MS; 0 when the intent lacks
     * that extra.
     */
    internal var detailEnterEpochMs: Long = 0L
        private set
    /**
     * Monotonic baseline that wall clock changes do not affect; it also serves as the traceId in
     * trace logs.
     */
    internal var pageLoadStartElapsedRealtimeMs: Long = 0L
        private set

    @Suppress("DEPRECATION")
    private fun configureSystemBars() {
        enableTopEdgeToEdge()
        val transparentColor = Color.TRANSPARENT
        window.statusBarColor = transparentColor
        window.navigationBarColor = transparentColor
        // The contrast-enforcement setters exist only from API 29, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }
        // Light mode gives dark icons on the transparent bars; night mode gives light icons.
        val useDarkIcons = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES
        WindowInsetsControllerCompat(
            window,
            window.decorView
        ).also { controller ->
            controller.isAppearanceLightStatusBars = useDarkIcons
            controller.isAppearanceLightNavigationBars = useDarkIcons
        }
    }

    private fun showDetail(intent: Intent) {
        val fragment = MinutesDetailFragment().apply {
            // The whole extras bundle becomes the fragment's arguments.
            arguments = intent.extras
        }
        // replace removes any fragment already in the container, which replaceDetail relies on.
        supportFragmentManager.beginTransaction()
            .replace(CONTAINER_ID, fragment)
            .commit()
    }

    internal fun tracePageLoadStage(stage: String, detail: String = "") {
        // Example: start 1000, now 1350 gives elapsedMs=350.
        val elapsedMs = SystemClock.elapsedRealtime() - pageLoadStartElapsedRealtimeMs
        QNTrace.i(
            TRACE_MODULE,
            TRACE_TAG,
            "[performance] traceId=$pageLoadStartElapsedRealtimeMs " +
                "stage=$stage elapsedMs=$elapsedMs${if (detail.isBlank()) "" else " source=$detail"}"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both timing fields are set before super.onCreate, so the first stage also covers
        // base-class setup.
        detailEnterEpochMs = intent.getLongExtra(EXTRA_DETAIL_ENTER_EPOCH_MS, 0L)
        pageLoadStartElapsedRealtimeMs = SystemClock.elapsedRealtime()
        tracePageLoadStage(STAGE_ACTIVITY_ON_CREATE)
        super.onCreate(savedInstanceState)
        configureSystemBars()
        val container = FrameLayout(this).apply {
            id = CONTAINER_ID
            setBackgroundColor(getColor(R.color.qwennote_bg_surface_base))
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        setContentView(container)
        // On recreation the fragment manager restores the previous fragment, so adding one here
        // would duplicate it.
        if (savedInstanceState == null) {
            showDetail(intent)
        }
    }

    fun replaceDetail(intent: Intent) {
        // Updates getIntent() so later reads see the new intent instead of the launch one.
        setIntent(intent)
        detailEnterEpochMs = intent.getLongExtra(EXTRA_DETAIL_ENTER_EPOCH_MS, 0L)
        pageLoadStartElapsedRealtimeMs = SystemClock.elapsedRealtime()
        tracePageLoadStage(STAGE_ACTIVITY_ON_NEW_INTENT)
        showDetail(intent)
    }

    companion object {
        /**
         * 兼容旧调用方。新调用请优先使用 taskUuid 或短纪要 taskId。
         */
        @Deprecated("Use newIntentByTaskUuid or newIntentByShortMinuteId")
        fun newIntent(context: Context, minutesId: String): Intent {
            // The minutes id serves as the task uuid and is also kept under the legacy extra key.
            return newIntentByTaskUuid(context, minutesId).putExtra(EXTRA_MINUTES_ID, minutesId)
        }

        fun newIntentByTaskUuid(context: Context, taskUuid: String): Intent {
            return newIntent(context, MinutesDetailEntry(taskUuid = taskUuid))
        }

        fun newIntentByShortMinuteId(context: Context, shortMinuteId: String): Intent {
            return newIntent(context, MinutesDetailEntry(shortMinuteId = shortMinuteId))
        }

        fun newIntentByPortalTask(context: Context, portalTaskModel: PortalTaskModel): Intent {
            // Among these factories, only this one stamps the entry epoch, and it serializes the
            // whole portal model as JSON.
            return newIntentByTaskUuid(context, portalTaskModel.uuid.orEmpty())
                .putExtra(EXTRA_DETAIL_ENTER_EPOCH_MS, System.currentTimeMillis())
                .putExtra(EXTRA_PORTAL_TASK, JSON.toJSONString(portalTaskModel))
        }

        fun newIntent(context: Context, entry: MinutesDetailEntry): Intent {
            return Intent(context, MinutesDetailActivity::class.java).apply {
                // Both extras are written even when one of them is null.
                putExtra(EXTRA_TASK_UUID, entry.taskUuid)
                putExtra(EXTRA_SHORT_MINUTE_ID, entry.shortMinuteId)
            }
        }

        const val EXTRA_MINUTES_ID = "extra_minutes_id"
        const val EXTRA_TASK_UUID = "extra_task_uuid"
        const val EXTRA_SHORT_MINUTE_ID = "extra_short_minute_id"
        const val EXTRA_PORTAL_TASK = "extra_portal_task"
        private const val EXTRA_DETAIL_ENTER_EPOCH_MS = "extra_detail_enter_epoch_ms"
        /**
         * Fixed id shared by the container view and the fragment transaction, so both must use
         * this same value.
         */
        private const val CONTAINER_ID = 0x6D010002
        private const val TRACE_MODULE = "QNSaaS"
        private const val TRACE_TAG = "MinutesDetailLoad"
        private const val STAGE_ACTIVITY_ON_CREATE = "activity_on_create"
        private const val STAGE_ACTIVITY_ON_NEW_INTENT = "activity_on_new_intent"
    }
}
