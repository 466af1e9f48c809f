package com.obtaren.qwnote.saas.clip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.obtaren.qwnote.base.ui.QNBaseActivity
import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.dinger.DingerClipListener
import com.obtaren.qwnote.dinger.DingerClipRequest
import com.obtaren.qwnote.dinger.DingerClipResult
import com.obtaren.qwnote.dinger.DingerClipSource
import com.obtaren.qwnote.dinger.DingerClipWaveform
import com.obtaren.qwnote.dinger.DingerManagedMinutesFile
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.saas.QNSaaS
import java.util.Locale
import kotlin.math.abs

/**
 * Clip editor for one device recording: loads the clip source and its waveform through [Dinger],
 * lets the user pick the part to keep (two handles on the waveform), clips it (optionally with AI
 * denoise) and saves the clipped audio as a new file.
 *
 * Result: RESULT_OK with the boolean extra [EXTRA_HAS_NEW_FILE] = true once a clipped file was
 * saved; back, cancel or any failure leave RESULT_CANCELED (the caller answers hasNewFile = false).
 */
class DingerClipActivity : QNBaseActivity() {

    private var dinger: Dinger? = null
    private var source: DingerClipSource? = null
    private var working = false

    private lateinit var waveformView: ClipWaveformView
    private lateinit var rangeText: TextView
    private lateinit var statusText: TextView
    private lateinit var denoiseBox: CheckBox
    private lateinit var clipButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(Activity.RESULT_CANCELED)
        val dinger = QNSaaS.dinger
        val fid = intent.getLongExtra(EXTRA_FID, 0L)
        val deviceId = intent.getStringExtra(EXTRA_DEVICE_ID).orEmpty()
        val fileName = intent.getStringExtra(EXTRA_FILE_NAME).orEmpty()
        if (dinger == null || fid <= 0L || deviceId.isBlank()) {
            finish()
            return
        }
        this.dinger = dinger
        setContentView(buildContent(fileName))

        val request = DingerClipRequest(
            deviceId = deviceId,
            fid = fid,
            fileName = fileName,
            isSmartClipped = intent.getBooleanExtra(EXTRA_IS_SMART_CLIPPED, false),
        )
        showStatus("…")
        dinger.prepareClipSource(request, object : Callback<DingerClipSource> {
            override fun onSuccess(`object`: DingerClipSource) {
                onUi { onSourceReady(withCallerFields(`object`)) }
            }

            override fun onException(errorCode: String?, errorMessage: String?) {
                onUi { showFailure(errorCode, errorMessage) }
            }
        })
    }

    /**
     * The caller already knows the local path and the encryption flag; they fill in what the
     * prepared source leaves empty.
     */
    private fun withCallerFields(prepared: DingerClipSource): DingerClipSource {
        val localPath = intent.getStringExtra(EXTRA_LOCAL_PATH).orEmpty()
        val encrypted = intent.getBooleanExtra(EXTRA_IS_ENCRYPTED, false)
        return prepared.copy(
            localPath = prepared.localPath.ifBlank { localPath },
            isEncrypt = prepared.isEncrypt || encrypted,
        )
    }

    private fun onSourceReady(prepared: DingerClipSource) {
        source = prepared
        waveformView.durationMs = prepared.durationMs
        updateRange()
        showStatus("")
        clipButton.isEnabled = prepared.durationMs > 0L
        dinger?.extractClipWaveform(prepared, object : Callback<DingerClipWaveform> {
            override fun onSuccess(`object`: DingerClipWaveform) {
                onUi {
                    if (`object`.durationMs > 0L && waveformView.durationMs <= 0L) {
                        waveformView.durationMs = `object`.durationMs
                        clipButton.isEnabled = true
                    }
                    waveformView.amplitudes = `object`.amplitudes
                    updateRange()
                }
            }

            // Without a waveform the handles still work over a flat line.
            override fun onException(errorCode: String?, errorMessage: String?) = Unit
        })
    }

    private fun startClip() {
        val prepared = source ?: return
        val dinger = dinger ?: return
        if (working) return
        val startMs = waveformView.startMs()
        val endMs = waveformView.endMs()
        if (endMs <= startMs) return
        setWorking(true)
        dinger.clipAudio(prepared, startMs, endMs, denoiseBox.isChecked, object : DingerClipListener {
            override fun onStarted() {
                onUi { showStatus("0%") }
            }

            override fun onProgress(progress: Int, subIds: List<Long>) {
                onUi { showStatus("${progress.coerceIn(0, 100)}%") }
            }

            override fun onSuccess(result: DingerClipResult) {
                onUi { save(dinger, prepared, result) }
            }

            override fun onError(errorCode: String, message: String) {
                onUi {
                    setWorking(false)
                    showFailure(errorCode, message)
                }
            }
        })
    }

    private fun save(dinger: Dinger, prepared: DingerClipSource, result: DingerClipResult) {
        dinger.saveClippedFile(prepared, result, object : Callback<DingerManagedMinutesFile> {
            override fun onSuccess(`object`: DingerManagedMinutesFile) {
                onUi {
                    setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_HAS_NEW_FILE, true))
                    finish()
                }
            }

            override fun onException(errorCode: String?, errorMessage: String?) {
                onUi {
                    setWorking(false)
                    showFailure(errorCode, errorMessage)
                }
            }
        })
    }

    private fun setWorking(value: Boolean) {
        working = value
        clipButton.isEnabled = !value && source != null
        denoiseBox.isEnabled = !value
        waveformView.isEnabled = !value
    }

    private fun showStatus(text: String) {
        statusText.text = text
    }

    private fun showFailure(errorCode: String?, message: String?) {
        showStatus(listOfNotNull(errorCode?.takeIf { it.isNotBlank() }, message?.takeIf { it.isNotBlank() })
            .joinToString(": "))
    }

    private fun updateRange() {
        rangeText.text = "${formatMs(waveformView.startMs())} - ${formatMs(waveformView.endMs())}" +
            " / ${formatMs(waveformView.durationMs)}"
    }

    /** Callbacks of [Dinger] may come on any thread; the page ignores them once it is closing. */
    private fun onUi(block: () -> Unit) {
        runOnUiThread {
            if (!isFinishing && !isDestroyed) block()
        }
    }

    private fun buildContent(fileName: String): View {
        val density = resources.displayMetrics.density
        val pad = (16 * density).toInt()
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        root.addView(TextView(this).apply {
            text = fileName
            textSize = 18f
        })
        waveformView = ClipWaveformView(this).apply {
            onRangeChanged = { updateRange() }
        }
        root.addView(
            waveformView,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (160 * density).toInt()).apply {
                topMargin = pad
            },
        )
        rangeText = TextView(this).apply { gravity = Gravity.CENTER_HORIZONTAL }
        root.addView(rangeText)
        denoiseBox = CheckBox(this).apply { text = "AI denoise" }
        root.addView(denoiseBox)
        statusText = TextView(this)
        root.addView(statusText)
        val buttons = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END
        }
        buttons.addView(Button(this).apply {
            setText(android.R.string.cancel)
            setOnClickListener { finish() }
        })
        clipButton = Button(this).apply {
            setText(android.R.string.ok)
            isEnabled = false
            setOnClickListener { startClip() }
        }
        buttons.addView(clipButton)
        root.addView(buttons)
        return root
    }

    /**
     * Draws the amplitudes as bars, the kept range highlighted between two handles. Dragging moves
     * the handle nearest to the touch.
     */
    private class ClipWaveformView(context: Context) : View(context) {
        var durationMs: Long = 0L
            set(value) {
                field = value.coerceAtLeast(0L)
                invalidate()
            }
        var amplitudes: List<Float> = emptyList()
            set(value) {
                field = value
                invalidate()
            }
        var onRangeChanged: () -> Unit = {}

        private var startFraction = 0f
        private var endFraction = 1f
        private var dragging = 0 // 0 none, 1 start, 2 end

        private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
        private val keptPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x33, 0x66, 0xFF) }
        private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.rgb(0x33, 0x66, 0xFF)
            strokeWidth = 3f * context.resources.displayMetrics.density
        }

        fun startMs(): Long = (durationMs * startFraction).toLong()

        fun endMs(): Long = (durationMs * endFraction).toLong()

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val w = width.toFloat()
            val h = height.toFloat()
            val mid = h / 2f
            val values = amplitudes
            if (values.isEmpty()) {
                canvas.drawLine(0f, mid, w, mid, barPaint)
            } else {
                val peak = values.maxOf { abs(it) }.takeIf { it > 0f } ?: 1f
                val step = w / values.size
                values.forEachIndexed { index, value ->
                    val x = index * step + step / 2f
                    val half = (abs(value) / peak) * (h / 2f - 4f) + 1f
                    val fraction = x / w
                    val paint = if (fraction in startFraction..endFraction) keptPaint else barPaint
                    canvas.drawLine(x, mid - half, x, mid + half, paint)
                }
            }
            canvas.drawLine(startFraction * w, 0f, startFraction * w, h, handlePaint)
            canvas.drawLine(endFraction * w, 0f, endFraction * w, h, handlePaint)
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (!isEnabled || width <= 0) return false
            val fraction = (event.x / width).coerceIn(0f, 1f)
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    dragging = if (abs(fraction - startFraction) <= abs(fraction - endFraction)) 1 else 2
                    parent?.requestDisallowInterceptTouchEvent(true)
                    move(fraction)
                }
                MotionEvent.ACTION_MOVE -> move(fraction)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = 0
            }
            return true
        }

        private fun move(fraction: Float) {
            when (dragging) {
                1 -> startFraction = fraction.coerceAtMost(endFraction)
                2 -> endFraction = fraction.coerceAtLeast(startFraction)
                else -> return
            }
            invalidate()
            onRangeChanged()
        }
    }

    companion object {
        const val EXTRA_HAS_NEW_FILE = "hasNewFile"
        private const val EXTRA_FID = "fid"
        private const val EXTRA_DEVICE_ID = "deviceId"
        private const val EXTRA_LOCAL_PATH = "localPath"
        private const val EXTRA_FILE_NAME = "fileName"
        private const val EXTRA_IS_SMART_CLIPPED = "isSmartClipped"
        private const val EXTRA_IS_ENCRYPTED = "isEncrypted"
        private const val EXTRA_FILE_ID = "fileId"
        private const val EXTRA_ACCOUNT_TYPE = "accountType"
        private const val EXTRA_ACCOUNT_ID = "accountId"

        private fun formatMs(ms: Long): String {
            val totalSeconds = ms / 1000L
            return String.format(Locale.US, "%02d:%02d", totalSeconds / 60L, totalSeconds % 60L)
        }

        /**
         * fileId, accountType and accountId (cloud-stored files) travel with the intent; the clip
         * source is prepared by device and fid.
         */
        fun newIntent(
            context: Context,
            fid: Long,
            deviceId: String,
            localPath: String,
            fileName: String,
            isSmartClipped: Boolean,
            isEncrypted: Boolean,
            fileId: String,
            accountType: Int?,
            accountId: String?,
        ): Intent = Intent(context, DingerClipActivity::class.java).apply {
            putExtra(EXTRA_FID, fid)
            putExtra(EXTRA_DEVICE_ID, deviceId)
            putExtra(EXTRA_LOCAL_PATH, localPath)
            putExtra(EXTRA_FILE_NAME, fileName)
            putExtra(EXTRA_IS_SMART_CLIPPED, isSmartClipped)
            putExtra(EXTRA_IS_ENCRYPTED, isEncrypted)
            putExtra(EXTRA_FILE_ID, fileId)
            if (accountType != null) putExtra(EXTRA_ACCOUNT_TYPE, accountType)
            if (accountId != null) putExtra(EXTRA_ACCOUNT_ID, accountId)
        }
    }
}
