/*
 * Shows one H5 page in a QNPrivateWebView under a custom title bar. onCreate reads the URL and
 * title extras that newIntent writes, and finishes at once when the URL is missing or blank.
 * Otherwise it builds the views, which assigns privateWebView and titleView, then wires back
 * handling and title updates, and only then loads the URL. An insets listener keeps the title bar
 * below the status bar and the web container below the title bar, and applies the keyboard inset
 * as bottom padding. onDestroy releases the web view.
 */
package com.obtaren.qwnote.webview

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.obtaren.qwnote.base.ui.QNBaseActivity
import com.obtaren.qwnote.ui.icon.QNIconView
import com.obtaren.qwnote.ui.insets.enableTopEdgeToEdge
import com.obtaren.qwnote.ui.insets.imeBottomInsetAboveNavigationBar
import kotlin.LazyThreadSafetyMode

/**
 * 承载单个 H5 页面的 Activity，使用 [QNPrivateWebView] 加载传入的 URL。
 */
class QNPrivateWebViewActivity : QNBaseActivity() {
    /**
     * NONE skips locking; both colors are read only from the activity's own creation path on the
     * main thread.
     */
    private val pageBackgroundColor by lazy(LazyThreadSafetyMode.NONE) {
        getColor(R.color.qwennote_common_white1_color)
    }
    private val pageForegroundColor by lazy(LazyThreadSafetyMode.NONE) {
        getColor(R.color.qwennote_common_black1_color)
    }

    private var titleView: TextView? = null
    /**
     * Assigned inside createContentView. When onCreate finishes early for a missing URL, this is
     * never set, yet onDestroy still runs, so onDestroy checks isInitialized first.
     */
    private lateinit var privateWebView: QNPrivateWebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // takeIf(isNotBlank) turns an empty or whitespace-only URL into null, so such input
        // finishes the activity before any view or window setup.
        val url = intent.getStringExtra(EXTRA_URL)?.takeIf(String::isNotBlank) ?: run {
            finish()
            return
        }
        configureSystemBars()
        // Must come before the back callback and setOnTitleChanged, because this call creates
        // privateWebView. An absent title becomes an empty string.
        setContentView(createContentView(intent.getStringExtra(EXTRA_TITLE).orEmpty()))
        // Back walks the page history first and closes the activity only when there is none left.
        // The callback is bound to this activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (privateWebView.canGoBack()) {
                    privateWebView.goBack()
                } else {
                    finish()
                }
            }
        })
        // A null page title clears the text rather than keeping the previous one.
        privateWebView.setOnTitleChanged {
            titleView?.text = it ?: ""
        }
        // 立即加载待访问页面
        privateWebView.loadUrl(url)
    }

    override fun onDestroy() {
        titleView = null
        if (::privateWebView.isInitialized) {
            privateWebView.destroy()
        }
        super.onDestroy()
    }

    private fun configureSystemBars() {
        enableTopEdgeToEdge()
        // The status bar is transparent and content is drawn edge to edge at the top, so the title
        // bar needs the status-bar inset as its top margin.
        window.statusBarColor = getColor(R.color.qwennote_common_transparent_color)
        window.navigationBarColor = pageBackgroundColor
        // The contrast-enforcement properties exist only from API 29 (Q).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }
        WindowInsetsControllerCompat(window, window.decorView).apply {
            // Requests dark status and navigation bar icons.
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }
    }

    private fun createContentView(title: String): View {
        val root = FrameLayout(this).apply {
            setBackgroundColor(pageBackgroundColor)
        }
        val webContainer = FrameLayout(this).apply {
            setBackgroundColor(pageBackgroundColor)
        }
        // This is where the lateinit privateWebView is initialized.
        privateWebView = QNPrivateWebView(this)
        webContainer.addView(privateWebView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        root.addView(webContainer, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))

        val titleTextView = TextView(this).apply {
            text = title
            setTextColor(pageForegroundColor)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_TEXT_SIZE_DP)
            gravity = Gravity.CENTER
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            // Kept so the title callback can update the text; cleared in onDestroy.
            titleView = this
        }
        val backButton = QNIconView(this).apply {
            contentDescription = getString(R.string.qwennote_common_back)
            setIconResource(R.drawable.qwennote_ic_back_bordered)
            setIconSize(dp(BACK_ICON_SIZE_DP))
            setIconColor(pageForegroundColor)
            setBackgroundResource(R.drawable.qwennote_ui_rect_common_fg_z1_stroke_round_999)
            foreground = ContextCompat.getDrawable(
                this@QNPrivateWebViewActivity,
                R.drawable.qwennote_ui_ripple_circle
            )
            // Goes through the dispatcher, so tapping the button follows the same
            // history-then-finish path as the system back gesture.
            setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }
        // 简单居中排版
        val titleBar = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            // The 44dp button is bottom-aligned inside the 48dp bar, which leaves 4dp above it.
            gravity = Gravity.BOTTOM
            setBackgroundColor(pageBackgroundColor)
            addView(backButton, LinearLayout.LayoutParams(dp(BACK_BUTTON_SIZE_DP), dp(BACK_BUTTON_SIZE_DP)).apply {
                gravity = Gravity.BOTTOM
                marginStart = dp(HORIZONTAL_PADDING_DP)
            })
            addView(titleTextView, LinearLayout.LayoutParams(0, dp(NAVIGATION_HEIGHT_DP), 1f).apply {
                marginStart = dp(TITLE_HORIZONTAL_MARGIN_DP)
                marginEnd = dp(TITLE_HORIZONTAL_MARGIN_DP)
            })
            // The placeholder balances the left side: 16dp margin plus 44dp button is 60dp, so a
            // 60dp spacer on the right keeps the weighted title centered.
            addView(View(this@QNPrivateWebViewActivity), LinearLayout.LayoutParams(dp(BACK_PLACEHOLDER_WIDTH_DP), dp(NAVIGATION_HEIGHT_DP)))
        }
        // The top margin stays 0 here and is set later from the status-bar inset.
        root.addView(titleBar, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            dp(NAVIGATION_HEIGHT_DP),
            Gravity.TOP
        ))
        applyInsets(root, webContainer, titleBar)
        return root
    }

    private fun applyInsets(root: View, webContainer: FrameLayout, titleBar: LinearLayout) {
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
            applyInsetsToViews(titleBar, webContainer, this, view, insets)
        }
        // Forces an inset dispatch so the listener runs even if insets were already delivered
        // before it was attached.
        ViewCompat.requestApplyInsets(root)
    }

    private fun dp(value: Int): Int {
        // Adding 0.5 rounds to nearest. For example, 10dp at density 1.35 gives 13.5 + 0.5 = 14.0,
        // so 14px; at density 1.33 it gives 13.8, so 13px.
        return (value * resources.displayMetrics.density + 0.5f).toInt()
    }

    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_TITLE = "extra_title"
        private const val HORIZONTAL_PADDING_DP = 16
        private const val TITLE_HORIZONTAL_MARGIN_DP = 20
        private const val NAVIGATION_HEIGHT_DP = 48
        private const val BACK_BUTTON_SIZE_DP = 44
        private const val BACK_PLACEHOLDER_WIDTH_DP = 60
        private const val BACK_ICON_SIZE_DP = 24
        /**
         * Applied with COMPLEX_UNIT_DIP, so the title ignores the user's font-scale setting.
         */
        private const val TITLE_TEXT_SIZE_DP = 17f

        @JvmOverloads
        fun newIntent(context: Context, url: String, title: String = ""): Intent {
            return Intent(context, QNPrivateWebViewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_TITLE, title)
            }
        }

        /**
         * Runs on every inset dispatch. Example: with a 63px status bar at density 2.625, the 48dp
         * bar is 126px, so the title bar's topMargin is 63 and the web container's is 189. The
         * insets are returned unconsumed.
         */
        private fun applyInsetsToViews(
            titleBar: LinearLayout,
            webContainer: FrameLayout,
            activity: QNPrivateWebViewActivity,
            root: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            val topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            (titleBar.layoutParams as FrameLayout.LayoutParams).apply {
                this.topMargin = topInset
                height = activity.dp(NAVIGATION_HEIGHT_DP)
            }.let(titleBar::setLayoutParams)
            (webContainer.layoutParams as FrameLayout.LayoutParams).apply {
                this.topMargin = topInset + activity.dp(NAVIGATION_HEIGHT_DP)
            }.let(webContainer::setLayoutParams)
            // Only the web container gets the bottom padding, so the title bar stays fixed while
            // page content sits above the keyboard.
            webContainer.setPadding(0, 0, 0, insets.imeBottomInsetAboveNavigationBar())
            return insets
        }
    }
}
