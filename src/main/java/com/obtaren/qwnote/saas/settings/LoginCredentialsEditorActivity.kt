/*
 * Fills the account id and MetaLink endpoint inputs from LoginCredentialsEditorViewModel and sends
 * the edited values back through its updateCredentials. The view model does the validation and
 * storage and answers through a QNCallback. On success the activity closes every activity in its
 * task and kills its own process. On failure it shows a toast built from the error, with the
 * save-failed string as fallback text.
 */
package com.obtaren.qwnote.saas.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.obtaren.qwnote.base.ui.QNBaseActivity
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.utils.StringHelper
import com.obtaren.qwnote.ui.insets.applyStatusBarInset
import com.obtaren.qwnote.ui.insets.enableTopEdgeToEdge
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.ui.widget.QNTextInputLayout

/**
 * Developer credential editor for the account id and MetaLink endpoint; restarts the app on success.
 */
class LoginCredentialsEditorActivity : QNBaseActivity() {
    /**
     * The view model is resolved lazily from the activity's ViewModelProvider, so it is created on
     * first use and kept across configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[LoginCredentialsEditorViewModel::class.java]
    }
    /**
     * Both inputs are assigned in bindViews, which has to run before renderCurrentCredentials or
     * submitCredentials touches them.
     */
    private lateinit var accountIdInput: QNTextInputLayout
    private lateinit var metaLinkEndpointInput: QNTextInputLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableTopEdgeToEdge()
        setContentView(R.layout.activity_minutes_login_credentials_editor)
        findViewById<View>(R.id.minutes_developer_credentials_content).applyStatusBarInset()
        bindViews()
        // The inputs are filled only on first creation, so recreating the activity does not
        // replace what the user typed with the stored values.
        if (savedInstanceState == null) {
            renderCurrentCredentials()
        }
    }

    private fun bindViews() {
        findViewById<View>(R.id.minutes_developer_credentials_back).setOnClickListener {
            finish()
        }
        accountIdInput = findViewById(R.id.minutes_developer_credentials_account_id_input)
        metaLinkEndpointInput = findViewById(R.id.minutes_developer_credentials_meta_link_endpoint_input)
        findViewById<View>(R.id.minutes_developer_credentials_submit).setOnClickListener {
            submitCredentials()
        }
    }

    private fun renderCurrentCredentials() {
        val credentials = viewModel.currentCredentials()
        accountIdInput.setText(credentials.accountId)
        metaLinkEndpointInput.setText(credentials.metaLinkEndpoint)
    }

    /**
     * Null input text becomes an empty string, and any trimming or rejection is left to the view
     * model.
     */
    private fun submitCredentials() {
        viewModel.updateCredentials(
            accountId = accountIdInput.text?.toString().orEmpty(),
            metaLinkEndpoint = metaLinkEndpointInput.text?.toString().orEmpty(),
            callback = object : QNCallback<Unit> {
                override fun onSuccess(data: Unit) {
                    terminateApplicationProcess()
                }

                override fun onException(e: QNError) {
                    QNToast.show(
                        this@LoginCredentialsEditorActivity,
                        StringHelper.getErrorTips(
                            e,
                            getString(R.string.qwennote_developer_credentials_save_failed),
                        ),
                        0,
                    )
                }
            },
        )
    }

    /**
     * finishAffinity closes the activities of this task before killProcess ends the current
     * process, so a later launch starts in a new process.
     */
    private fun terminateApplicationProcess() {
        finishAffinity()
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    companion object {
        fun newIntent(context: Context): Intent =
            Intent(context, LoginCredentialsEditorActivity::class.java)
    }
}
