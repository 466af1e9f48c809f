/*
 * Developer-only settings screen that binds each list row to a debug action: switching the backend
 * environment, unbinding the current device, toggling an RPC floating window, scanning a QR code
 * to navigate, uploading logs, opening optional demo screens, probing security components and
 * forcing a crash. State that outlives a single screen lives in DeveloperSettingsViewModel, and
 * the activity renders its LiveData. Environment and unbind outcomes come back through those
 * observers, not through direct return values. onCreate has to bind the views before it observes,
 * because the render methods write to lateinit rows. Log upload results arrive through a callback,
 * are moved onto the UI thread and are dropped if the screen is already finishing.
 */
package com.obtaren.qwnote.saas.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.text.format.Formatter
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.alibaba.qwen.minicore.security.SecurityHelper
import com.alibaba.wireless.security.open.SecurityGuardManager
import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.base.holmes.QNHolmesUploadCallback
import com.obtaren.qwnote.base.holmes.QNHolmesUploadError
import com.obtaren.qwnote.base.holmes.QNHolmesUploadResult
import com.obtaren.qwnote.base.holmes.QNHolmesUploader
import com.obtaren.qwnote.base.ui.QNBaseActivity
import com.obtaren.qwnote.rpc.auth.AccountService
import com.obtaren.qwnote.saas.QNNavigator
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.insets.applyStatusBarInset
import com.obtaren.qwnote.ui.insets.enableTopEdgeToEdge
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.ui.toast.QNToastStyle
import com.obtaren.qwnote.ui.widget.QNListActionItemView
import com.obtaren.qwnote.ui.widget.QNListSwitcherItemView
import com.obtaren.qwnote.webview.scan.QNScanContract
import com.obtaren.qwnote.webview.scan.QNScanRequest
import unnamed.MainThreadHandler

class DeveloperSettingsActivity : QNBaseActivity() {

    /**
     * Lazy, so no ViewModel is created when onCreate exits early in release mode;
     * ViewModelProvider hands back the same instance across configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[DeveloperSettingsViewModel::class.java]
    }
    /**
     * Registered while the activity is constructed, because the result API needs registration
     * before the activity starts; the scanned string, which may be null, goes to onScanResult.
     */
    private val scanNavigationLauncher = registerForActivityResult(QNScanContract()) { result ->
        onScanResult(result)
    }

    /**
     * These rows are kept as fields because render and upload handlers update them after binding;
     * touching them before bindViews runs throws UninitializedPropertyAccessException.
     */
    private lateinit var environmentItem: QNListActionItemView
    private lateinit var unbindCurrentDeviceItem: QNListActionItemView
    private lateinit var uploadLogsItem: QNListActionItemView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Catches launches that skip openIfAvailable while in release mode; it returns before the
        // layout is set, so nothing is bound or observed.
        if (!isAvailable()) {
            finish()
            return
        }
        enableTopEdgeToEdge()
        setContentView(R.layout.activity_minutes_developer_settings)
        // Padding for the status bar is needed because enableTopEdgeToEdge lets the content draw
        // underneath it.
        findViewById<View>(R.id.minutes_developer_settings_content).applyStatusBarInset()
        bindViews()
        // Runs after bindViews because LiveData can deliver its current value at once, and the
        // renderers write to the lateinit rows.
        observeViewModel()
    }

    private fun bindViews() {
        findViewById<View>(R.id.minutes_developer_settings_back).setOnClickListener {
            onBackClick(it)
        }
        findViewById<QNListActionItemView>(R.id.minutes_developer_settings_features).setOnClickListener {
            onFeaturesClick(it)
        }
        unbindCurrentDeviceItem =
            findViewById<QNListActionItemView>(R.id.minutes_developer_settings_unbind_current_device).apply {
            setOnClickListener { onUnbindCurrentDeviceClick(it) }
        }
        environmentItem = findViewById<QNListActionItemView>(R.id.minutes_developer_settings_environment).apply {
            setOnClickListener { onEnvironmentClick(it) }
        }
        bindDevFloatingWindowSwitch()
        findViewById<View>(R.id.minutes_developer_settings_scan_navigation)
            .setOnClickListener { onScanNavigationClick(it) }
        uploadLogsItem = findViewById<QNListActionItemView>(R.id.minutes_developer_settings_upload_logs).apply {
            setOnClickListener { onUploadLogsClick(it) }
        }
        bindUiComponentDemoEntry()
        bindPurchaseFlowTestEntry()
        findViewById<View>(R.id.minutes_developer_settings_security_guard).setOnClickListener {
            onSecurityGuardClick(it)
        }
        findViewById<View>(R.id.minutes_developer_settings_mock_crash).setOnClickListener {
            throwMockCrash(it)
        }
    }

    private fun bindDevFloatingWindowSwitch() {
        val item = findViewById<QNListSwitcherItemView>(R.id.minutes_developer_settings_dev_floating_window)
        // The initial state is set before the listener is attached, so loading the stored flag
        // does not write it back.
        item.isChecked = DevRpcFloatingWindowSettings.isEnabled(this)
        item.setOnCheckedChangeListener { _, isChecked ->
            onDevFloatingWindowToggled(isChecked)
        }
        // A click anywhere on the row flips the switch, which fires the checked-change listener
        // and stores the new value.
        item.setOnClickListener { toggleSwitcherOnClick(item) }
    }

    private fun bindPurchaseFlowTestEntry() {
        val item =
            findViewById<QNListActionItemView>(R.id.minutes_developer_settings_purchase_flow_test)
        // setPackage limits resolution to this app, so the row is shown only when this build
        // contains an activity for the action; otherwise the row is hidden and gets no listener.
        val purchaseFlowTestIntent = Intent(ACTION_BILLING_PURCHASE_FLOW_TEST).setPackage(packageName)
        if (purchaseFlowTestIntent.resolveActivity(packageManager) == null) {
            item.visibility = View.GONE
            return
        }
        item.setOnClickListener { onPurchaseFlowTestClick(purchaseFlowTestIntent) }
    }

    private fun bindUiComponentDemoEntry() {
        val item =
            findViewById<QNListActionItemView>(R.id.minutes_developer_settings_ui_component_demo)
        // Same resolve-or-hide check as the purchase flow entry, for a different action.
        val uiComponentDemoIntent = Intent(ACTION_UI_COMPONENT_DEMO).setPackage(packageName)
        if (uiComponentDemoIntent.resolveActivity(packageManager) == null) {
            item.visibility = View.GONE
            return
        }
        item.setOnClickListener { onUiComponentDemoClick(uiComponentDemoIntent) }
    }

    private fun observeViewModel() {
        viewModel.environment.observe(this) { environment ->
            renderEnvironment(environment)
        }
        viewModel.currentDeviceUnbinding.observe(this) { isUnbinding ->
            renderCurrentDeviceUnbinding(isUnbinding)
        }
        // Each result is read through consume(); a null return shows no toast.
        viewModel.currentDeviceUnbindResult.observe(this) { event ->
            when (event.consume()) {
                DeveloperCurrentDeviceUnbindResult.SUCCESS -> {
                    QNToast.show(
                        this,
                        R.string.qwennote_developer_settings_unbind_current_device_success,
                        Toast.LENGTH_SHORT,
                        style = QNToastStyle.SUCCESS,
                    )
                }
                DeveloperCurrentDeviceUnbindResult.FAILURE -> {
                    QNToast.show(
                        this,
                        R.string.qwennote_developer_settings_unbind_current_device_failed,
                        Toast.LENGTH_SHORT,
                        style = QNToastStyle.DANGER,
                    )
                }
                DeveloperCurrentDeviceUnbindResult.NO_CURRENT_DEVICE -> {
                    QNToast.show(
                        this,
                        R.string.qwennote_developer_settings_current_device_unavailable,
                        Toast.LENGTH_SHORT,
                    )
                }
                null -> Unit
            }
        }
    }

    private fun renderCurrentDeviceUnbinding(isUnbinding: Boolean) {
        // While an unbind is running, the row is disabled so it cannot start twice, and its action
        // label shows progress; passing null clears the label.
        unbindCurrentDeviceItem.isEnabled = !isUnbinding
        unbindCurrentDeviceItem.setItemActionText(
            if (isUnbinding) {
                getText(R.string.qwennote_developer_settings_unbinding_current_device)
            } else {
                null
            },
        )
    }

    private fun renderEnvironment(environment: QNRuntime.Environment) {
        // labelResId maps the environment to the string resource shown as the row's action text.
        environmentItem.setItemActionText(DeveloperEnvironmentDialog.labelResId(environment))
    }

    private fun showEnvironmentSelector() {
        // Falls back to QNRuntime.environment when the LiveData has not received a value yet.
        val currentEnvironment = viewModel.environment.value ?: QNRuntime.environment
        DeveloperEnvironmentDialog.show(
            this,
            currentEnvironment,
        ) { target ->
            if (viewModel.setEnvironment(target)) {
                logoutAndTerminateProcess()
            }
        }
    }

    // Switching environment requires a fresh session, so log out and restart the process.
    private fun logoutAndTerminateProcess() {
        AccountService.getInstance().logout()
        // finishAffinity closes the task's activities before the process is killed, so the next
        // launch starts cold under the new environment.
        finishAffinity()
        Process.killProcess(Process.myPid())
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onFeaturesClick(view: View) {
        startActivity(DevelopperFeaturesActivity.newIntent(this))
    }

    private fun onUnbindCurrentDeviceClick(view: View) {
        // The unbind starts only from the dialog's confirm callback; its outcome returns through
        // currentDeviceUnbinding and currentDeviceUnbindResult.
        DeveloperCurrentDeviceUnbindDialog.show(this) {
            viewModel.unbindCurrentDevice()
        }
    }

    private fun onEnvironmentClick(view: View) {
        showEnvironmentSelector()
    }

    private fun onDevFloatingWindowToggled(isChecked: Boolean) {
        DevRpcFloatingWindowSettings.setEnabled(this, isChecked)
    }

    private fun onScanNavigationClick(view: View) {
        // The prompt text comes from the webview module's resources, not from this module's R.
        scanNavigationLauncher.launch(
            QNScanRequest(getString(com.obtaren.qwnote.webview.R.string.qwennote_scan_distant_qr_prompt)),
        )
    }

    private fun onUploadLogsClick(view: View) {
        uploadTodayLogs()
    }

    private fun uploadTodayLogs() {
        // The row stays disabled until a callback arrives, so this screen starts at most one
        // upload at a time; both handlers enable it again.
        uploadLogsItem.isEnabled = false
        QNToast.show(this, R.string.qwennote_developer_settings_uploading_logs, Toast.LENGTH_SHORT)
        // The current time in milliseconds is passed to the uploader; both callback methods go
        // through runOnUiThread, so view updates happen on the UI thread whichever thread the
        // uploader calls back on.
        QNHolmesUploader.upload(System.currentTimeMillis(), object : QNHolmesUploadCallback {
            override fun onSuccess(result: QNHolmesUploadResult) {
                showUploadSuccess(result)
            }

            override fun onFailure(error: QNHolmesUploadError) {
                showUploadFailure(error)
            }
        })
    }

    private fun showUploadSuccess(result: QNHolmesUploadResult) {
        runOnUiThread {
            handleUploadLogsSuccess(result)
        }
    }

    private fun showUploadFailure(error: QNHolmesUploadError) {
        runOnUiThread {
            handleUploadLogsFailure(error)
        }
    }

    private fun handleUploadLogsSuccess(result: QNHolmesUploadResult) {
        // The callback can arrive after the user has left the screen; this check skips the row and
        // toast updates in that case.
        if (isFinishing || isDestroyed) {
            return
        }
        uploadLogsItem.isEnabled = true
        QNToast.show(
            this,
            getString(
                R.string.qwennote_developer_settings_upload_logs_success,
                result.logId,
                Formatter.formatFileSize(this, result.archiveSize),
            ),
            Toast.LENGTH_LONG,
            style = QNToastStyle.SUCCESS,
        )
    }

    private fun handleUploadLogsFailure(error: QNHolmesUploadError) {
        if (isFinishing || isDestroyed) {
            return
        }
        uploadLogsItem.isEnabled = true
        val file = error.archiveFile
        // If the failure left an archive file, its absolute path and current size are added to the
        // message; otherwise only the error text is shown.
        val message = if (file == null) {
            getString(R.string.qwennote_developer_settings_upload_logs_failed, error.message)
        } else {
            getString(
                R.string.qwennote_developer_settings_upload_logs_failed_with_archive,
                error.message,
                file.absolutePath,
                Formatter.formatFileSize(this, file.length()),
            )
        }
        QNToast.show(this, message, Toast.LENGTH_LONG, style = QNToastStyle.DANGER)
    }

    private fun onPurchaseFlowTestClick(intent: Intent) {
        startActivity(intent)
    }

    private fun onUiComponentDemoClick(intent: Intent) {
        startActivity(intent)
    }

    private fun onSecurityGuardClick(view: View) {
        // Reads the extra value stored under "lwpAppKey" in the security component's static data
        // store, with the second argument as the default, and shows it right away.
        val appKey = SecurityGuardManager.getInstance(application)
            .staticDataStoreComp
            .getExtraData("lwpAppKey", "")
        QNToast.show(this@DeveloperSettingsActivity, appKey)
        // The helper test is posted to the main-thread handler and runs
        // SECURITY_HELPER_TEST_DELAY_MS (3000 ms) later, after the first toast.
        MainThreadHandler.getInstance().postDelayed({
            showSecurityHelperTest()
        }, SECURITY_HELPER_TEST_DELAY_MS)
    }

    // Round-trips a sample value through SecurityHelper and shows the decrypted result.
    private fun showSecurityHelperTest() {
        // The fixed sample string is encrypted and then decrypted with the same context; a toast
        // that shows the input again means both directions agree.
        val encryptedBody = SecurityHelper.INSTANCE.encrypt(this, "passwd")
        val decryptedBody = SecurityHelper.INSTANCE.decrypt(
            this,
            encryptedBody,
        )
        QNToast.show(this, decryptedBody)
    }

    private fun onScanResult(result: String?) {
        // The result is passed on unchanged, null included; QNNavigator decides how to handle it.
        QNNavigator.navigate(this, result)
    }

    private fun throwMockCrash(view: View) {
        // Thrown inside the click listener on the main thread and never caught here, so pressing
        // the row crashes the process.
        throw RuntimeException(getString(R.string.qwennote_developer_settings_mock_crash))
    }

    private fun toggleSwitcherOnClick(item: QNListSwitcherItemView) {
        // The row flips the switch only when both the row and its inner switcher are enabled, so a
        // disabled switch cannot be changed through the row.
        if (item.isEnabled && item.switcher.isEnabled) {
            item.isChecked = !item.isChecked
        }
    }

    companion object {
        private const val SECURITY_HELPER_TEST_DELAY_MS = 3_000L
        private const val ACTION_UI_COMPONENT_DEMO = "com.obtaren.qwnote.action.SHOW_UI_COMPONENT_DEMO"
        private const val ACTION_BILLING_PURCHASE_FLOW_TEST =
            "com.obtaren.qwnote.action.BILLING_PURCHASE_FLOW_TEST"

        internal fun isAvailable(): Boolean {
            // Every running mode except RELEASE counts as available.
            return QNRuntime.runningMode != QNRuntime.RunningMode.RELEASE
        }

        fun newIntent(context: Context): Intent {
            return Intent(context, DeveloperSettingsActivity::class.java)
        }

        /**
         * Returns whether the screen was launched; in release mode it returns false and starts
         * nothing.
         */
        fun openIfAvailable(context: Context): Boolean {
            if (!isAvailable()) {
                return false
            }
            context.startActivity(newIntent(context))
            return true
        }
    }
}
