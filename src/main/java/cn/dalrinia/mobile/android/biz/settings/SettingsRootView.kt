package cn.dalrinia.mobile.android.biz.settings

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.annotation.StringRes
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import unnamed.SettingsSubscription

/**
 * The settings root page: the profile header, then rows for workspace, subscription and billing,
 * language and appearance, privacy, feedback, customer service, about, account cancellation and
 * logout. A failed load adds a retry row. Every tap goes to [Callbacks]; the page keeps no state
 * of its own beyond what [bind] and [setSubscriptionState] last gave it.
 */
internal class SettingsRootView(
  context: Context,
  private val callbacks: Callbacks,
) : FrameLayout(context) {

  /** What the settings sheet does for each row of the root page. */
  interface Callbacks {
    fun close()
    fun onProfileClicked()
    fun onPrivacyClicked()
    fun onLanguageClicked(anchor: View)
    fun onAppearanceClicked(anchor: View)
    fun onSubscriptionClicked()
    fun onBillingClicked()
    fun onWorkspaceClicked()
    fun onFeedbackClicked()
    fun onCancellationClicked()
    fun onImConnectionsClicked()
    fun onCustomerServiceClicked()
    fun onAboutClicked()
    fun onRetryClicked()
    fun logout()
  }

  /** The row actions as the page's own rows name them; each hands on to [Callbacks]. */
  interface SettingsActions {
    fun openProfile()
    fun openWorkspace()
    fun openSubscription()
    fun openBilling()
    fun showLanguageOptions(languageRow: SettingsRowView)
    fun showAppearanceOptions(appearanceRow: SettingsRowView)
    fun openPrivacy()
    fun openFeedback()
    fun openCustomerService()
    fun openAbout()
    fun onSecondaryAction()
    fun logout()
    fun onContentScrolled()
  }

  /** The appearance mode shown on the appearance row, as a string resource. */
  data class AppearanceLabel(@StringRes val textRes: Int)

  private val actions =
    object : SettingsActions {
      override fun openProfile() = callbacks.onProfileClicked()
      override fun openWorkspace() = callbacks.onWorkspaceClicked()
      override fun openSubscription() = callbacks.onSubscriptionClicked()
      override fun openBilling() = callbacks.onBillingClicked()
      override fun showLanguageOptions(languageRow: SettingsRowView) = callbacks.onLanguageClicked(languageRow)
      override fun showAppearanceOptions(appearanceRow: SettingsRowView) = callbacks.onAppearanceClicked(appearanceRow)
      override fun openPrivacy() = callbacks.onPrivacyClicked()
      override fun openFeedback() = callbacks.onFeedbackClicked()
      override fun openCustomerService() = callbacks.onCustomerServiceClicked()
      override fun openAbout() = callbacks.onAboutClicked()
      // The secondary action is the account cancellation row.
      override fun onSecondaryAction() = callbacks.onCancellationClicked()
      override fun logout() = callbacks.logout()
      override fun onContentScrolled() {
        appearanceScrollOffset = scrollView.scrollY
      }
    }

  private val scrollView = ScrollView(context)
  private val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
  private val header = SettingsProfileHeaderView(context) { actions.openProfile() }
  private val workspaceRow = SettingsRowView(context)
  private val subscriptionRow = SettingsRowView(context)
  private val billingRow = SettingsRowView(context)
  private val languageRow = SettingsRowView(context)
  private val appearanceRow = SettingsRowView(context)
  private val privacyRow = SettingsRowView(context)
  private val feedbackRow = SettingsRowView(context)
  private val customerServiceRow = SettingsRowView(context)
  private val imConnectionsRow = SettingsRowView(context)
  private val aboutRow = SettingsRowView(context)
  private val cancellationRow = SettingsRowView(context)
  private val retryRow = SettingsRowView(context)
  private val logoutRow = SettingsRowView(context)

  /** The scroll position, kept so a page rebuilt for a new appearance opens where this one was. */
  var appearanceScrollOffset: Int = 0
    private set

  init {
    content.addView(header)
    content.addView(
      SettingsSectionView(context, null).apply {
        addRow(workspaceRow)
        addRow(subscriptionRow)
        addRow(billingRow)
      },
    )
    content.addView(
      SettingsSectionView(context, null).apply {
        addRow(languageRow)
        addRow(appearanceRow)
        addRow(privacyRow)
        addRow(imConnectionsRow)
      },
    )
    content.addView(
      SettingsSectionView(context, null).apply {
        addRow(feedbackRow)
        addRow(customerServiceRow)
        addRow(aboutRow)
      },
    )
    content.addView(
      SettingsSectionView(context, null).apply {
        addRow(retryRow)
        addRow(cancellationRow)
        addRow(logoutRow)
      },
    )
    scrollView.addView(content)
    scrollView.setOnScrollChangeListener { _, _, _, _, _ -> actions.onContentScrolled() }
    addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    bindStaticRows()
  }

  private fun bindStaticRows() {
    val text = resources
    workspaceRow.bind(QWDesignAsset.QW_ICON_USER_CIRCLE, text.getText(R.string.settings_workspace), null) { actions.openWorkspace() }
    billingRow.bind(QWDesignAsset.QW_ICON_BILLING, text.getText(R.string.settings_billing), null) { actions.openBilling() }
    privacyRow.bind(QWDesignAsset.QW_ICON_SHIELD_CHECK, text.getText(R.string.settings_privacy_title), null) { actions.openPrivacy() }
    feedbackRow.bind(QWDesignAsset.QW_ICON_SETTINGS_FEEDBACK, text.getText(R.string.settings_feedback), null) { actions.openFeedback() }
    customerServiceRow.bind(QWDesignAsset.QW_ICON_CUSTOMER_SERVICE, text.getText(R.string.settings_customer_service_title), null) {
      actions.openCustomerService()
    }
    imConnectionsRow.bind(QWDesignAsset.QW_ICON_CHAT_COMPOSER_CONNECTOR, text.getText(R.string.im_title), null) {
      callbacks.onImConnectionsClicked()
    }
    aboutRow.bind(QWDesignAsset.QW_ICON_TOAST_INFO, text.getText(R.string.settings_about_title), null) { actions.openAbout() }
    cancellationRow.bind(QWDesignAsset.QW_ICON_TRASH, text.getText(R.string.settings_account_cancellation), null) {
      actions.onSecondaryAction()
    }
    retryRow.bind(QWDesignAsset.QW_ICON_ARROW_ROTATE_CLOCKWISE, text.getText(R.string.settings_load_retry), null) {
      callbacks.onRetryClicked()
    }
    logoutRow.bind(QWDesignAsset.QW_ICON_CLOSE, text.getText(R.string.settings_logout), null) { actions.logout() }
  }

  /**
   * Shows the loaded settings. Without a state (still loading or failed) the profile header and
   * the account rows wait; a failed load shows the retry row. A closed page takes no more taps.
   */
  fun bind(
    state: SettingsState?,
    appearance: AppearanceLabel,
    language: SettingsLanguage,
    closed: Boolean,
    failed: Boolean,
  ) {
    if (state != null) header.bind(state.query)
    header.visibility = if (state != null) View.VISIBLE else View.GONE
    val workspace = state?.workspace()
    workspaceRow.bind(
      QWDesignAsset.QW_ICON_USER_CIRCLE,
      resources.getText(R.string.settings_workspace),
      workspace?.displayName,
    ) { actions.openWorkspace() }
    languageRow.bind(
      QWDesignAsset.QW_ICON_LANGUAGE,
      resources.getText(R.string.settings_language),
      resources.getText(
        when (language) {
          SettingsLanguage.ZH_CN -> R.string.settings_language_zh_cn
          SettingsLanguage.EN_US -> R.string.settings_language_en_us
        },
      ),
    ) { actions.showLanguageOptions(languageRow) }
    appearanceRow.bind(
      QWDesignAsset.QW_ICON_SUN,
      resources.getText(R.string.settings_appearance),
      resources.getText(appearance.textRes),
    ) { actions.showAppearanceOptions(appearanceRow) }
    retryRow.visibility = if (failed && state == null) View.VISIBLE else View.GONE
    val enabled = !closed
    listOf(
      workspaceRow, subscriptionRow, billingRow, languageRow, appearanceRow, privacyRow, imConnectionsRow, feedbackRow,
      customerServiceRow, aboutRow, cancellationRow, retryRow, logoutRow,
    ).forEach { it.setActionEnabled(enabled) }
    header.isEnabled = enabled
  }

  /** The subscription row: its plan while known, a loading or failed hint otherwise. */
  fun setSubscriptionState(snapshot: SettingsSubscription?, loading: Boolean, failed: Boolean) {
    val value =
      when {
        loading && snapshot == null -> resources.getText(R.string.settings_subscription_loading)
        failed && snapshot == null -> resources.getText(R.string.settings_subscription_unavailable)
        else -> null
      }
    subscriptionRow.bind(QWDesignAsset.QW_ICON_PERSONAL_CREDITS, resources.getText(R.string.settings_subscription), value) {
      actions.openSubscription()
    }
  }

  /** Scrolls to an offset kept from an earlier page, once the rows are laid out. */
  fun restoreScrollOffset(offset: Int) {
    appearanceScrollOffset = offset
    scrollView.post { scrollView.scrollTo(0, offset) }
  }
}
