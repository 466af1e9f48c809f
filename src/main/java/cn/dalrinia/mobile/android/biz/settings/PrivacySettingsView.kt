/*
 * Builds a privacy settings page with one data-sharing row and four system permission rows:
 * microphone, camera, location and notifications. The data-sharing row is driven by
 * PrivacySettingsStateHolder: init subscribes renderDataSharing to it, and renderDataSharing
 * redraws the row, its description and hints on each notification. Permission rows are bound by
 * bindPermissionRow at creation and bound again on refresh() and onPermissionResult(). When the
 * view asks for runtime permissions through permissionRequester, the host must pass the result
 * back to onPermissionResult. After close(), the closed flag turns the public entry points and the
 * render callback into no-ops.
 */
package cn.dalrinia.mobile.android.biz.settings

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.core.widget.NestedScrollView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertAction
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertView
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton
import cn.dalrinia.mobile.android.base.designsystem.sheet.QWLargeSheetPage
import cn.dalrinia.mobile.android.base.web.QWWebPageSheet
import cn.dalrinia.mobile.android.base.web.QWWebTextScale
import unnamed.AnalyticsPermissionStatuses
import unnamed.CloseHelper
import unnamed.LayoutFactory
import unnamed.LegalLinks
import unnamed.PrivacySettingsReturnStore
import kotlin.math.roundToInt

/**
 * permissionRequester receives the permission names to request. onSettingsOpened runs before the
 * system app-details screen is launched. onStatusesLoaded receives one status per
 * SettingsAnalyticsPermission each time the view is attached. permissionToggleCallback gets the
 * tapped permission, its status before the action, and a flag: true after a request was launched,
 * or the result of openAppSettings.
 */
internal class PrivacySettingsView(
    context: Context,
    access: SettingsRustAccess,
    private val permissionRequester: (Array<String>) -> Unit,
    private val onSettingsOpened: () -> Unit,
    onBack: () -> Unit,
    private val onStatusesLoaded: (Map<SettingsAnalyticsPermission, SettingsAnalyticsPermissionStatus>) -> Unit = {},
    private val permissionToggleCallback: (
        SettingsAnalyticsPermission,
        SettingsAnalyticsPermissionStatus,
        Boolean
    ) -> Unit = { _, _, _ -> },
) : LinearLayout(context), AutoCloseable {

    // Popup listing the data-sharing choices; it is dismissed on close and whenever
    // renderDataSharing finds it stale.
    private val choiceMenu = SettingsChoiceMenu(context)
    private val dataSharingRow: SettingsRowView
    private val descriptionText: TextView
    private val enterpriseHintText: TextView
    private val refreshErrorText: TextView
    private val microphoneRow: SettingsRowView
    private val cameraRow: SettingsRowView
    private val locationRow: SettingsRowView
    private val notificationRow: SettingsRowView
    private val stateHolder: PrivacySettingsStateHolder

    // The stateHolder.version captured when the choice menu was opened; null while no menu is
    // considered open.
    private var lifecycleGeneration: Long? = null
    private var stateSubscription: AutoCloseable? = null
    private var alertView: QWAlertView? = null
    private var policySheet: QWWebPageSheet? = null
    // Set once by close(); every later call into the view checks it and returns early.
    private var closed = false

    init {
        orientation = VERTICAL
        val page = QWLargeSheetPage(context)
        page.setTitle(context.getText(R.string.settings_privacy_title))
        page.setLeadingIconAction(QWIconButton.Icon.BACK, context.getText(R.string.toolbar_back_accessibility_label), onBack, true)
        // Zero height with weight 1 lets the page take all vertical space in this vertical
        // LinearLayout.
        addView(page, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f))

        val content = LayoutFactory.createLayout(context, VERTICAL).apply {
            setPadding(toPx(16), 0, toPx(16), toPx(32))
        }
        val scroll = NestedScrollView(context).apply { addView(content) }
        page.setContent(scroll)

        val dataSection = SettingsSectionView(context, context.getText(R.string.privacy_section_data))
        dataSharingRow = SettingsRowView(context)
        dataSection.addRow(dataSharingRow)
        content.addView(dataSection)
        descriptionText = TextView(context).apply {
            setTextAppearance(R.style.TextAppearance_DalriNia_Footnote)
            setTextColor(context.getColor(R.color.qw_text_tertiary))
            setPadding(toPx(16), toPx(8), toPx(16), toPx(12))
            movementMethod = LinkMovementMethod.getInstance()
            // A zero highlight colour stops a tapped privacy-policy link from drawing a selection
            // background.
            highlightColor = 0
        }
        content.addView(descriptionText)
        enterpriseHintText = TextView(context).apply {
            setTextAppearance(R.style.TextAppearance_DalriNia_Footnote)
            setTextColor(context.getColor(R.color.qw_text_tertiary))
            setPadding(toPx(16), 0, toPx(16), toPx(12))
            // Shown only for non-personal settings by renderDataSharing.
            visibility = GONE
        }
        content.addView(enterpriseHintText)
        refreshErrorText = TextView(context).apply {
            setTextAppearance(R.style.TextAppearance_DalriNia_Footnote)
            setTextColor(context.getColor(R.color.qw_status_error))
            text = context.getText(R.string.privacy_data_sharing_refresh_failed)
            setPadding(toPx(16), 0, toPx(16), toPx(12))
            // Shown only in STALE_REFRESH_FAILED, where tapping it retries through the click
            // listener set after the state holder exists.
            visibility = GONE
        }
        content.addView(refreshErrorText)

        content.addView(SettingsSectionView.companion.createDivider(context))

        val systemSection = SettingsSectionView(context, context.getText(R.string.privacy_section_system))
        microphoneRow = createPermissionRow(
            titleRes = R.string.privacy_permission_microphone,
            permission = Manifest.permission.RECORD_AUDIO,
            icon = QWDesignAsset.QW_ICON_PRIVACY_MICROPHONE,
            analyticsPermission = SettingsAnalyticsPermission.MICROPHONE
        )
        cameraRow = createPermissionRow(
            titleRes = R.string.privacy_permission_camera,
            permission = Manifest.permission.CAMERA,
            icon = QWDesignAsset.QW_ICON_CAMERA,
            analyticsPermission = SettingsAnalyticsPermission.CAMERA
        )
        locationRow = createPermissionRow(
            titleRes = R.string.privacy_permission_location,
            permission = Manifest.permission.ACCESS_FINE_LOCATION,
            icon = QWDesignAsset.QW_ICON_PRIVACY_LOCATION,
            analyticsPermission = SettingsAnalyticsPermission.LOCATION
        )
        notificationRow = createPermissionRow(
            titleRes = R.string.privacy_permission_notification,
            permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.POST_NOTIFICATIONS else "",
            icon = QWDesignAsset.QW_ICON_PRIVACY_NOTIFICATION,
            analyticsPermission = SettingsAnalyticsPermission.PUSH,
            isNotification = true
        )
        systemSection.addRow(microphoneRow)
        systemSection.addRow(cameraRow)
        systemSection.addRow(locationRow)
        systemSection.addRow(notificationRow)
        content.addView(systemSection)

        stateHolder = PrivacySettingsStateHolder(access)
        refreshErrorText.setOnClickListener { stateHolder.retryIfFailed() }
        // The subscription is kept so close() can release it before closing the state holder.
        stateSubscription = stateHolder.subscribe(::renderDataSharing)
    }

    private fun bindPermissionRow(
        row: SettingsRowView,
        titleRes: Int,
        permission: String,
        icon: QWDesignAsset,
        analyticsPermission: SettingsAnalyticsPermission,
        isNotification: Boolean,
    ) {
        // Notifications are checked through the notification manager; the other rows are checked
        // through checkSelfPermission.
        val state = getPermissionState(permission, isNotification)
        val title = context.getText(titleRes)
        val value = context.getText(
            if (state == PermissionState.ENABLED) R.string.privacy_permission_enabled
            else R.string.privacy_permission_settings
        )
        // A missing permission that can be requested is asked for directly; otherwise the system settings open.
        val action: () -> Unit = if (state != PermissionState.ENABLED && permission.isNotEmpty()) {
            {
                // Reports true for "request launched" together with the status read before the
                // request.
                permissionToggleCallback(
                    analyticsPermission,
                    getPermissionStatus(analyticsPermission),
                    true
                )
                permissionRequester(toPermissionArray(permission))
            }
        } else {
            {
                // The status is read before settings open, and the flag passed on is whether the
                // settings activity actually started.
                val status = getPermissionStatus(analyticsPermission)
                permissionToggleCallback(
                    analyticsPermission,
                    status,
                    openAppSettings()
                )
            }
        }
        row.bind(
            icon,
            title,
            value,
            action
        )
    }

    private fun createPermissionRow(
        titleRes: Int,
        permission: String,
        icon: QWDesignAsset,
        analyticsPermission: SettingsAnalyticsPermission,
        isNotification: Boolean = false,
    ): SettingsRowView {
        return SettingsRowView(context).also {
            bindPermissionRow(
                row = it,
                titleRes = titleRes,
                permission = permission,
                icon = icon,
                analyticsPermission = analyticsPermission,
                isNotification = isNotification
            )
        }
    }

    // Fine location is requested together with coarse location.
    private fun toPermissionArray(permission: String): Array<String> {
        return if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
            // For example, tapping the location row requests [ACCESS_COARSE_LOCATION,
            // ACCESS_FINE_LOCATION], so the user can grant only approximate location.
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, permission)
        } else {
            arrayOf(permission)
        }
    }

    private fun getCurrentLocaleTag(): String {
        // Uses the first configured locale, or an empty tag when the list has none.
        return ConfigurationCompat.getLocales(resources.configuration)[0]?.toLanguageTag().orEmpty()
    }

    // result maps permission names to granted flags. Rows are rebound first, so labels reflect the
    // new state even when no alert follows. At most one alert is shown, for the first qualifying
    // denied entry in the map's iteration order.
    fun onPermissionResult(result: Map<String, Boolean>) {
        if (closed) return
        refreshPermissionRows()
        // A denied fine location does not count when coarse location was granted.
        val coarseLocationGranted = result[Manifest.permission.ACCESS_COARSE_LOCATION] == true
        // Example: {COARSE=true, FINE=false} shows no alert, while {COARSE=false, FINE=false}
        // shows the location alert. Denied names without a label mapping return null and are
        // skipped.
        val labelRes = result.entries.firstNotNullOfOrNull {
            if (!it.value && (!coarseLocationGranted || it.key != Manifest.permission.ACCESS_FINE_LOCATION)) {
                getPermissionLabelRes(it.key)
            } else {
                null
            }
        }
        if (labelRes != null) {
            showPermissionAlert(labelRes)
        }
    }

    // These arguments must match the createPermissionRow calls in init, or a refresh would rebind
    // a row with different text, icon or permission.
    private fun refreshPermissionRows() {
        bindPermissionRow(
            row = microphoneRow,
            titleRes = R.string.privacy_permission_microphone,
            permission = Manifest.permission.RECORD_AUDIO,
            icon = QWDesignAsset.QW_ICON_PRIVACY_MICROPHONE,
            analyticsPermission = SettingsAnalyticsPermission.MICROPHONE,
            isNotification = false
        )
        bindPermissionRow(
            row = cameraRow,
            titleRes = R.string.privacy_permission_camera,
            permission = Manifest.permission.CAMERA,
            icon = QWDesignAsset.QW_ICON_CAMERA,
            analyticsPermission = SettingsAnalyticsPermission.CAMERA,
            isNotification = false
        )
        bindPermissionRow(
            row = locationRow,
            titleRes = R.string.privacy_permission_location,
            permission = Manifest.permission.ACCESS_FINE_LOCATION,
            icon = QWDesignAsset.QW_ICON_PRIVACY_LOCATION,
            analyticsPermission = SettingsAnalyticsPermission.LOCATION,
            isNotification = false
        )
        bindPermissionRow(
            row = notificationRow,
            titleRes = R.string.privacy_permission_notification,
            permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.POST_NOTIFICATIONS else "",
            icon = QWDesignAsset.QW_ICON_PRIVACY_NOTIFICATION,
            analyticsPermission = SettingsAnalyticsPermission.PUSH,
            isNotification = true
        )
    }

    // With isNotification set, the permission string is ignored, so the empty pre-Android-13 name
    // is harmless here.
    private fun getPermissionState(permission: String, isNotification: Boolean): PermissionState {
        val enabled = if (isNotification) {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        } else {
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
        return if (enabled) PermissionState.ENABLED else PermissionState.SETTINGS
    }

    private fun collectPermissionStatuses(): Map<SettingsAnalyticsPermission, SettingsAnalyticsPermissionStatus> {
        // Returns one entry per enum value, each computed fresh from the current device state.
        return SettingsAnalyticsPermission.values().associateWith(::getPermissionStatus)
    }

    private fun getPermissionStatus(permission: SettingsAnalyticsPermission): SettingsAnalyticsPermissionStatus {
        val packageManager = context.packageManager
        val (hardwareAvailable, systemPermission) = when (permission) {
            // Each branch pairs a hardware-feature check with the permission used to read the
            // grant state.
            SettingsAnalyticsPermission.MICROPHONE -> packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE) to Manifest.permission.RECORD_AUDIO
            SettingsAnalyticsPermission.CAMERA -> packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) to Manifest.permission.CAMERA
            SettingsAnalyticsPermission.LOCATION -> packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION) to Manifest.permission.ACCESS_FINE_LOCATION
            // Push has no hardware feature, so it counts as available; its empty permission name
            // is unused because it is checked as a notification.
            SettingsAnalyticsPermission.PUSH -> true to ""
        }
        val permissionState = when (getPermissionState(systemPermission, permission == SettingsAnalyticsPermission.PUSH)) {
            PermissionState.ENABLED -> true
            PermissionState.SETTINGS -> false
        }
        return AnalyticsPermissionStatuses.resolvePermissionStatus(hardwareAvailable, permissionState)
    }

    // Maps a result key to the row title used as the alert title; keys not listed give null and
    // produce no alert.
    private fun getPermissionLabelRes(permission: String): Int? {
        return when (permission) {
            Manifest.permission.RECORD_AUDIO -> R.string.privacy_permission_microphone
            Manifest.permission.CAMERA -> R.string.privacy_permission_camera
            // Both location permissions share one label, because either can be the denied key in a
            // location request.
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION -> R.string.privacy_permission_location
            Manifest.permission.POST_NOTIFICATIONS -> R.string.privacy_permission_notification
            else -> null
        }
    }

    private fun showPermissionAlert(titleRes: Int) {
        // Dismissing the previous alert keeps at most one alert on screen.
        alertView?.dismiss()
        val builder = QWAlertView.Builder(context).apply {
            setTitle(context.getText(titleRes))
            setMessage(context.getText(R.string.privacy_permission_denied_hint))
            addAction(
                QWAlertAction.createSecondary(
                    "cancel",
                    context.getText(R.string.common_cancel),
                    true,
                    QWAlertAction.DismissBehavior.DISMISS,
                    { alertView = null },
                )
            )
            addAction(
                QWAlertAction.createPrimary(
                    "open_settings",
                    context.getText(R.string.privacy_permission_settings),
                    true,
                    QWAlertAction.DismissBehavior.DISMISS,
                    {
                        alertView = null
                        openAppSettings()
                    },
                )
            )
            setOnCancel(Runnable { alertView = null })
        }
        // The reference is stored before show() so the action and cancel handlers can clear it
        // again.
        builder.build().also { alertView = it }.show()
    }

    // Returns true only when the settings activity was started. The pending mark is set before
    // launch and cleared on each failure path, so it remains only after a successful start.
    private fun openAppSettings(): Boolean {
        onSettingsOpened()
        PrivacySettingsReturnStore.INSTANCE.markPending(context)
        // The package URI opens this app's own details page in system settings.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", context.packageName, null))
        return try {
            context.startActivity(intent)
            true
        } catch (_: ActivityNotFoundException) {
            PrivacySettingsReturnStore.INSTANCE.clearPending(context)
            showErrorToast(R.string.settings_operation_failed)
            false
        } catch (_: SecurityException) {
            PrivacySettingsReturnStore.INSTANCE.clearPending(context)
            showErrorToast(R.string.settings_operation_failed)
            false
        }
    }

    private fun openPrivacyPolicy() {
        // A locale without a resolvable link gets an error toast instead of a sheet.
        val policyUrl = LegalLinks.resolve(getCurrentLocaleTag())?.privacyUri
        if (policyUrl == null) {
            showErrorToast(R.string.settings_operation_failed)
            return
        }
        // Any previous sheet is closed first, so only one policy sheet is tracked.
        policySheet?.close()
        val sheet = QWWebPageSheet(
            context = context,
            title = context.getText(R.string.privacy_policy),
            uri = policyUrl,
            onFailed = { showErrorToast(R.string.settings_operation_failed) },
            onClosed = { policySheet = null },
            textScale = QWWebTextScale.FIXED_DESIGN
        )
        policySheet = sheet
        // When show() reports failure, the reference is cleared so close() does not act on a sheet
        // that never opened.
        if (!sheet.show()) {
            policySheet = null
            showErrorToast(R.string.settings_operation_failed)
        }
    }

    private fun showErrorToast(messageRes: Int) {
        // The toast is anchored to this view.
        QWToast.Builder(this, context.getText(messageRes))
            .setType(QWToast.Type.ERROR)
            .build().show()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!closed) {
            // Statuses are reported on each attach, so a host may receive them more than once.
            onStatusesLoaded(collectPermissionStatuses())
        }
    }

    fun refresh() {
        if (closed) return
        // The data-sharing state is refreshed through the holder, while the permission rows are
        // rebound right away from the current system state.
        stateHolder.requestRefresh()
        refreshPermissionRows()
    }

    // close() is idempotent. Open UI is dismissed, and the subscription is released before the
    // state holder is closed.
    override fun close() {
        if (closed) return
        closed = true
        lifecycleGeneration = null
        alertView?.dismiss()
        alertView = null
        choiceMenu.dismissPopup()
        policySheet?.close()
        policySheet = null
        stateSubscription?.let(CloseHelper::closeSafely)
        stateSubscription = null
        stateHolder.close()
    }

    // Builds the row from the settings value first, then lets the status override it. Example: in
    // FAILED the text becomes "reload" and a tap retries. In STALE_REFRESH_FAILED the old value
    // stays, a tap retries, and the error line appears. In LOADING the progress text shows and the
    // row has no action.
    private fun renderDataSharing() {
        if (closed) return
        val value = stateHolder.currentSettings
        // The open choice menu is stale once the state holder moved on or is no longer complete.
        if (lifecycleGeneration?.let {
                it != stateHolder.version || !stateHolder.complete
            } == true) {
            choiceMenu.dismissPopup()
            lifecycleGeneration = null
        }
        var value_text: CharSequence? = null
        var action: (() -> Unit)? = null

        // A value is shown as shared or private, with the matching description.
        if (value != null) {
            value_text = context.getText(
                if (value.dataSharing == SettingsDataSharing.SHARED) R.string.privacy_data_sharing_mode_shared
                else R.string.privacy_data_sharing_mode_private
            )
            // Only a personal, complete, READY value makes the row open the choice menu.
            if (
                value.personal &&
                stateHolder.complete &&
                stateHolder.status == PrivacySettingsStateHolder.Status.READY
            ) {
                action = { chooseDataSharing() }
            }
            descriptionText.text = buildDescriptionText(
                if (value.dataSharing == SettingsDataSharing.SHARED) R.string.privacy_data_sharing_description_shared
                else R.string.privacy_data_sharing_description_private
            )
            descriptionText.visibility = VISIBLE
            // Non-personal values are read-only, and the hint text depends on whether the user is
            // an administrator.
            if (value.personal) {
                enterpriseHintText.visibility = GONE
            } else {
                enterpriseHintText.text = context.getText(
                    if (value.administrator) R.string.privacy_data_sharing_enterprise_admin_read_only
                    else R.string.privacy_data_sharing_enterprise_member_read_only
                )
                enterpriseHintText.visibility = VISIBLE
            }
        } else {
            // Without a value, both footnotes are hidden and the row text comes only from the
            // status branch below.
            descriptionText.visibility = GONE
            enterpriseHintText.visibility = GONE
        }
        when (stateHolder.status) {
            PrivacySettingsStateHolder.Status.LOADING ->
                value_text = context.getText(R.string.privacy_data_sharing_load_progress)
            PrivacySettingsStateHolder.Status.FAILED -> {
                value_text = context.getText(R.string.privacy_data_sharing_reload)
                action = { stateHolder.retryIfFailed() }
            }
            PrivacySettingsStateHolder.Status.STALE_REFRESH_FAILED -> {
                action = { stateHolder.retryIfFailed() }
            }
            PrivacySettingsStateHolder.Status.READY,
            PrivacySettingsStateHolder.Status.UPDATING -> Unit
        }
        dataSharingRow.bind(
            QWDesignAsset.QW_ICON_PRIVACY_DATA_SHARING,
            context.getText(R.string.privacy_data_sharing_setting),
            value_text,
            action
        )
        dataSharingRow.setAccessoryAsset(QWDesignAsset.QW_ICON_CHEVRONS_UP_DOWN)
        refreshErrorText.visibility = if (
            stateHolder.status == PrivacySettingsStateHolder.Status.STALE_REFRESH_FAILED
        ) {
            VISIBLE
        } else {
            GONE
        }
        // The failure flag is consumed here even when the view is detached, so a missed toast is
        // not shown later.
        val shouldReportUpdateFailure = stateHolder.updateFailed
        stateHolder.updateFailed = false
        if (shouldReportUpdateFailure && isAttachedToWindow) {
            showErrorToast(R.string.settings_operation_failed)
        }
    }

    private fun chooseDataSharing() {
        // The guards are checked again because the state may have changed between binding the row
        // and the tap.
        val value = stateHolder.currentSettings
        if (value == null || !value.personal || !stateHolder.complete) return
        // The generation is captured so the selection is applied against the state version the
        // menu showed.
        val generation = stateHolder.version
        val options = listOf(
            SettingsChoiceMenu.ChoiceOption(
                SettingsDataSharing.SHARED,
                context.getText(R.string.privacy_data_sharing_mode_shared)
            ),
            SettingsChoiceMenu.ChoiceOption(
                SettingsDataSharing.PRIVATE,
                context.getText(R.string.privacy_data_sharing_mode_private)
            )
        )
        lifecycleGeneration = generation
        choiceMenu.showOptions(dataSharingRow, options, value.dataSharing) { selected ->
            lifecycleGeneration = null
            stateHolder.selectSharing(selected, generation)
        }
    }

    // Turns the privacy-policy phrase inside the description into a tappable link. When the
    // description lacks the phrase exactly, the plain text is returned.
    private fun buildDescriptionText(descriptionRes: Int): CharSequence {
        val fullText = context.getText(descriptionRes).toString()
        val linkText = context.getText(R.string.privacy_policy).toString()
        // Example: if the link text starts at index 40 and is 14 characters long, both spans cover
        // 40 to 54.
        val linkStart = fullText.indexOf(linkText)
        if (linkStart < 0) return fullText
        return SpannableString(fullText).apply {
            setSpan(
                ForegroundColorSpan(context.getColor(R.color.qw_text_primary)),
                linkStart,
                linkStart + linkText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openPrivacyPolicy()
                }

                // The empty override suppresses the default link colour and underline, so only the
                // ForegroundColorSpan colour shows.
                override fun updateDrawState(paint: TextPaint) = Unit
            }, linkStart, linkStart + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    // Converts dp to pixels with rounding, for example 16 at density 2.75 gives 44.
    private fun toPx(value: Int): Int = (value * resources.displayMetrics.density).roundToInt()

    // ENABLED means granted, or notifications allowed; SETTINGS marks every other case.
    private enum class PermissionState {
        ENABLED,
        SETTINGS
    }
}
