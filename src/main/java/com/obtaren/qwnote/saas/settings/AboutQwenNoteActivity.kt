/*
 * Shows the about screen: the app icon and version, plus rows that open legal and help pages in
 * the in-app web view or open the app market. onCreate inflates the layout, wires every row's
 * click handler, then hides or removes rows that don't apply: the legal filing block in overseas
 * environments, and the customer service and specified commercial transactions rows when no URL
 * resolves. Click handlers resolve their URLs again at click time and return quietly on null. A
 * long press on the icon may open developer settings.
 */
package com.obtaren.qwnote.saas.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.base.ui.QNBaseActivity
import com.obtaren.qwnote.rpc.auth.AccountService
import com.obtaren.qwnote.saas.QNSaaS
import com.obtaren.qwnote.saas.QNWebUrls
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.utils.NavitationUtils
import com.obtaren.qwnote.ui.insets.applyStatusBarInset
import com.obtaren.qwnote.ui.insets.enableTopEdgeToEdge
import com.obtaren.qwnote.ui.widget.QNListGroupView
import com.obtaren.qwnote.webview.QNWebViewModule

class AboutQwenNoteActivity : QNBaseActivity() {

    /**
     * Resolved lazily, so the account service is fetched only when a region code is first needed.
     */
    private val accountService by lazy {
        AccountService.getInstance()
    }

    private fun openBusinessLicense(view: View) {
        QNWebViewModule.open(this, QNWebUrls.getBusinessLicenseUrl())
    }

    private fun openOfficialCustomerService(view: View) {
        // A null URL means no customer service page is configured, and renderCustomerServiceEntry
        // removes this row in that case.
        val customerServiceUrl = QNWebUrls.getOfficialCustomerServiceUrl() ?: return
        QNWebViewModule.open(this, customerServiceUrl)
    }

    private fun checkForAppUpdate(view: View) {
        // A missing checker and a checker returning false both fall through to the app market.
        val checked = QNSaaS.appUpdateChecker?.invoke(this) == true
        if (!checked) {
            openAppMarket()
        }
    }

    private fun openServiceAgreement(view: View) {
        QNWebViewModule.open(this, QNWebUrls.getServiceAgreementUrl())
    }

    private fun openSpecifiedCommercialTransactions(view: View) {
        // Null means the current region has no such page, which is the same test that removes this
        // row during onCreate.
        val url = QNWebUrls.getSpecifiedCommercialTransactionsUrl(
            accountService.currentRegionCode()
        ) ?: return
        QNWebViewModule.open(this, url)
    }

    /**
     * The result goes back to the long-click listener, and true marks the long press as consumed.
     */
    private fun openDeveloperSettingsIfAvailable(view: View): Boolean {
        return DeveloperSettingsActivity.openIfAvailable(this)
    }

    private fun openIcpFiling(view: View) {
        QNWebViewModule.open(this, QNWebUrls.getIcpFilingUrl())
    }

    private fun openPrivacyPolicy(view: View) {
        QNWebViewModule.open(this, QNWebUrls.getPrivacyPolicyUrl())
    }

    private fun rateOnAppMarket(view: View) {
        openAppMarket()
    }

    private fun closeScreen(view: View) {
        finish()
    }

    // Falls back to the web listing when the app market link cannot be opened.
    private fun openAppMarket() {
        if (!NavitationUtils.navToExternalUrl(
                this,
                QNWebUrls.getAppMarketDetailUrl(packageName)
            )
        ) {
            // This call's result is ignored, so if both links fail nothing else happens.
            NavitationUtils.navToExternalUrl(
                this,
                QNWebUrls.getAppMarketWebDetailUrl(packageName)
            )
        }
    }

    private fun renderAppInfo() {
        findViewById<ImageView>(R.id.minutes_about_app_icon).setImageDrawable(
            QwenNoteAppInfo.applicationIcon(this)
        )
        val versionView = findViewById<TextView>(R.id.minutes_about_version)
        val versionName = QwenNoteAppInfo.versionName(this)
        // With no version name the view is hidden and its text is cleared to null.
        versionView.isGone = versionName == null
        versionView.text = versionName?.let {
            getString(R.string.qwennote_settings_version, it)
        }
    }

    private fun renderCustomerServiceEntry() {
        val customerServiceUrl = QNWebUrls.getOfficialCustomerServiceUrl()
        if (customerServiceUrl == null) {
            val actionGroup = findViewById<QNListGroupView>(R.id.minutes_about_action_group)
            val customerServiceEntry = findViewById<View>(R.id.minutes_about_official_customer_service)
            // The row is removed from the group, not just hidden, even though its click listener
            // was already attached in onCreate.
            actionGroup.removeView(customerServiceEntry)
        }
    }

    private fun renderLegalFiling() {
        // Hidden whenever the runtime environment reports overseas.
        findViewById<View>(R.id.minutes_about_legal_filing).isGone =
            QNRuntime.environment.isOverseas
    }

    private fun renderSpecifiedCommercialTransactionsEntry() {
        val url = QNWebUrls.getSpecifiedCommercialTransactionsUrl(
            accountService.currentRegionCode()
        )
        if (url == null) {
            val actionGroup = findViewById<QNListGroupView>(R.id.minutes_about_action_group)
            val specifiedEntry = findViewById<View>(R.id.minutes_about_specified_commercial_transactions)
            actionGroup.removeView(specifiedEntry)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableTopEdgeToEdge()
        setContentView(R.layout.activity_minutes_about_qwen_note)
        // The inset must follow setContentView because the view has to exist, and edge-to-edge is
        // enabled first.
        findViewById<View>(R.id.minutes_about_content).applyStatusBarInset()

        findViewById<View>(R.id.minutes_about_back).setOnClickListener(::closeScreen)
        findViewById<View>(R.id.minutes_about_app_icon).setOnLongClickListener(::openDeveloperSettingsIfAvailable)
        findViewById<View>(R.id.minutes_about_check_update).setOnClickListener(::checkForAppUpdate)
        findViewById<View>(R.id.minutes_about_rate).setOnClickListener(::rateOnAppMarket)
        findViewById<View>(R.id.minutes_about_service_agreement).setOnClickListener(::openServiceAgreement)
        findViewById<View>(R.id.minutes_about_privacy_policy).setOnClickListener(::openPrivacyPolicy)
        findViewById<View>(R.id.minutes_about_specified_commercial_transactions).setOnClickListener(
            ::openSpecifiedCommercialTransactions
        )
        findViewById<View>(R.id.minutes_about_official_customer_service).setOnClickListener(
            ::openOfficialCustomerService
        )
        findViewById<View>(R.id.minutes_about_business_license).setOnClickListener(::openBusinessLicense)
        findViewById<View>(R.id.minutes_about_icp_filing).setOnClickListener(::openIcpFiling)
        // The render steps run after all listeners are attached, so they may remove rows that
        // already have handlers.
        renderLegalFiling()

        renderCustomerServiceEntry()
        renderSpecifiedCommercialTransactionsEntry()
        renderAppInfo()
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            // An explicit intent with no extras, since the screen reads no input.
            return Intent(context, AboutQwenNoteActivity::class.java)
        }
    }
}
