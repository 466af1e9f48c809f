/*
 * Runs a full-screen code scanner that returns decoded text to its caller through the activity
 * result. The text can come from the live camera preview or from an image picked in the gallery.
 * The camera is built in onCreate and started in onResume once camera permission is granted while
 * still resumed. It is stopped in onPause and destroyed in onDestroy, together with the image
 * decoder. Both decode paths end in returnScanResult; every other exit keeps the RESULT_CANCELED
 * set at creation.
 */
package com.obtaren.qwnote.webview.scan

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import com.obtaren.qwnote.base.ui.QNBaseActivity
import com.obtaren.qwnote.ui.insets.enableTopEdgeToEdge
import com.obtaren.qwnote.ui.insets.setOnApplySystemBarInsetsListener
import com.obtaren.qwnote.ui.permission.QNPermissionHelper
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.webview.R
import kotlin.math.roundToInt

class QNScanActivity : QNBaseActivity() {

    private lateinit var scanCamera: QNScanCamera
    private lateinit var scanView: QNScanView
    private val scanImageDecoder = QNScanImageDecoder()
    /**
     * Registered as a field initializer so it exists before the activity starts, as the activity
     * result API requires. A null uri, such as a dismissed picker, or a null or empty decode
     * leaves the scanner open.
     */
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri != null) {
            scanImageDecoder.decode(contentResolver, uri) { code ->
                if (!code.isNullOrEmpty()) {
                    returnScanResult(code)
                }
            }
        }
    }
    /**
     * True between onResume and onPause, so a permission answer that arrives after a pause does
     * not start the camera.
     */
    private var resumed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableTopEdgeToEdge()
        configureSystemBars()
        // Default result for the close button, a denied permission or a camera error; only
        // returnScanResult replaces it.
        setResult(RESULT_CANCELED)
        setContentView(R.layout.activity_qn_scan)
        bindStatusBarInset()

        val preview = findViewById<TextureView>(R.id.qn_scan_preview)
        scanView = findViewById(R.id.qn_scan_overlay)
        scanCamera = QNScanCamera(
            activity = this,
            textureView = preview,
            onCodeDecoded = ::returnScanResult,
            onError = ::handleCameraError
        )
        configureZoomGestures(preview)
        bindPrompt()

        findViewById<View>(R.id.qn_scan_album).setOnClickListener {
            galleryLauncher.launch(IMAGE_MIME_TYPE)
        }

        findViewById<View>(R.id.qn_scan_close).setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        scanView.resumeScanningAnimation()
        QNPermissionHelper.requestPermission(this, Manifest.permission.CAMERA) { _, granted ->
            if (granted && resumed) {
                scanCamera.start()
            } else if (!granted) {
                QNToast.show(this, R.string.qwennote_scan_camera_permission_denied, 0)
                finish()
            }
        }
    }

    override fun onPause() {
        resumed = false
        scanView.pauseScanningAnimation()
        // Stopped on each pause and started again from onResume, so the camera is not left running
        // in the background.
        scanCamera.stop()
        super.onPause()
    }

    override fun onDestroy() {
        scanCamera.destroy()
        scanImageDecoder.close()
        super.onDestroy()
    }

    private fun bindStatusBarInset() {
        val root = findViewById<View>(R.id.qn_scan_root)
        val navigationBar = findViewById<View>(R.id.qn_scan_navigation_bar)
        // Read once so each inset dispatch sets base plus inset instead of adding to the last
        // value. For example, a base of 8 px and an inset of 24 px always give 32 px, not 56 and
        // then 80.
        val initialTopMargin = (navigationBar.layoutParams as ViewGroup.MarginLayoutParams).topMargin

        setOnApplySystemBarInsetsListener(root) { _, insets ->
            (navigationBar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = initialTopMargin + insets.top
                navigationBar.layoutParams = this
            }
        }
    }

    private fun configureSystemBars() {
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun configureZoomGestures(textureView: TextureView) {
        val scaleGestureDetector = ScaleGestureDetector(
            this,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                // Returning true lets the detector go on to deliver onScale calls for this pinch.
                override fun onScaleBegin(detector: ScaleGestureDetector): Boolean = true

                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    // scaleFactor is the span ratio since the previous onScale event, so zoom
                    // changes step by step during the pinch.
                    scanCamera.scaleZoom(detector.scaleFactor)
                    return true
                }

                override fun onScaleEnd(detector: ScaleGestureDetector) {
                    // Focus is requested once the pinch ends, after the zoom has settled.
                    scanCamera.requestAutoFocus()
                }
            }
        )
        val gestureDetector = GestureDetector(
            this,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onDown(e: MotionEvent): Boolean = true

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    scanCamera.zoomForDistantCode()
                    return true
                }
            }
        )

        // Every event goes to both detectors, and the listener always returns true, so the preview
        // consumes all touches.
        textureView.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            scaleGestureDetector.onTouchEvent(event)
            true
        }
    }

    private fun bindPrompt() {
        val rootView = findViewById<View>(R.id.qn_scan_root)
        val promptView = findViewById<TextView>(R.id.qn_scan_prompt)
        // A missing or empty prompt extra falls back to the default prompt string.
        promptView.text = intent.getStringExtra(EXTRA_PROMPT)
            ?.takeIf { it.isNotEmpty() }
            ?: getString(R.string.qwennote_scan_distant_qr_prompt)

        // The prompt sits at a fixed fraction of the root height, shifted down by a dp offset.
        if (rootView.isLaidOut && !rootView.isLayoutRequested) {
            (promptView.layoutParams as FrameLayout.LayoutParams).apply {
                // Applied at once only when the root already has a settled size. The dp offset
                // scales with density, so 50 dp at density 3 adds 150 px.
                topMargin = (
                    rootView.height * 0.61098397f +
                        PROMPT_TOP_OFFSET_DP * resources.displayMetrics.density
                    ).roundToInt()
                promptView.layoutParams = this
            }
        } else {
            rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removed at once so the margin comes from the first layout only, and later
                    // layout changes leave it as set.
                    view.removeOnLayoutChangeListener(this)
                    (promptView.layoutParams as FrameLayout.LayoutParams).apply {
                        topMargin = (
                            view.height * 0.61098397f +
                                PROMPT_TOP_OFFSET_DP * resources.displayMetrics.density
                            ).roundToInt()
                        promptView.layoutParams = this
                    }
                }
            })
        }
    }

    private fun returnScanResult(code: String) {
        // Stops a second decode, such as a gallery result after a camera hit, from replacing the
        // result of an activity that is already finishing.
        if (isFinishing || isDestroyed) return
        setResult(
            RESULT_OK,
            Intent().putExtra(EXTRA_SCAN_RESULT, code)
        )
        finish()
    }

    private fun handleCameraError() {
        // Same guard, so an error after a result was returned shows no toast.
        if (isFinishing || isDestroyed) return
        QNToast.show(this, R.string.qwennote_scan_camera_unavailable, 0)
        finish()
    }

    companion object {
        const val EXTRA_PROMPT = "qn_scan_prompt"
        const val EXTRA_SCAN_RESULT = "qn_scan_result"
        const val IMAGE_MIME_TYPE = "image/*"
        const val PROMPT_TOP_OFFSET_DP = 50f

        /**
         * The caller launches this intent and reads the decoded text under EXTRA_SCAN_RESULT in
         * the returned intent.
         */
        fun createIntent(context: Context, prompt: String): Intent {
            return Intent(context, QNScanActivity::class.java)
                .putExtra(EXTRA_PROMPT, prompt)
        }
    }
}
