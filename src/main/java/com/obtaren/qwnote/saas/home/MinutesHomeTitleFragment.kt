/*
 * Drives the home title bar: a menu button that opens the drawer, an add-device button, and a
 * device entry with a status indicator that toggles a popup listing bound devices. Three view
 * model LiveData streams (bound devices, selected device, indicator state) each re-render the
 * entry, the indicator and any open popup. When the view model asks to connect a device, the
 * device is held in pendingConnectionDevice and taken step by step through the details check, the
 * 4G shortcut, runtime permissions, Bluetooth and location. Each system screen resumes
 * continuePendingDeviceConnection on success or cancels on failure.
 * systemPrerequisiteRequestInFlight keeps onStop from cancelling while such a screen is in front,
 * and the parent MinutesHomeFragment pushes title and suppression state in through the internal
 * methods.
 */
package com.obtaren.qwnote.saas.home

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.dinger.BoundDevice
import com.obtaren.qwnote.dinger.DingerDeviceType
import com.obtaren.qwnote.iot.IotManager
import com.obtaren.qwnote.rpc.auth.AccountService
import com.obtaren.qwnote.saas.QNWebUrls
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.permission.QNPermissionHelper
import com.obtaren.qwnote.ui.popup.QNPopupWindow
import com.obtaren.qwnote.ui.popup.QNPopupWindowPlacement
import com.obtaren.qwnote.webview.QNWebViewModule
import com.obtaren.qwnote.saas.home.MinutesHomeTitleFragmentKt.*

class MinutesHomeTitleFragment : Fragment() {

    // Scoped to this fragment and created on first access.
    private val viewModel: MinutesHomeTitleViewModel by lazy {
        ViewModelProvider(this)[MinutesHomeTitleViewModel::class.java]
    }
    // While true, both the device entry and the add-device button are GONE and any popup is
    // closed; onViewCreated seeds it from the parent's audio memo selection mode.
    private var deviceEntrySuppressed = false

    // Holds the popup and its inflated content while the popup is shown. renderDevicePopupContent
    // treats a null content as "no popup open".
    private var devicePopupWindow: QNPopupWindow? = null
    private var devicePopupContent: View? = null

    // Device waiting on connection prerequisites. It is cleared when the connection is handed to
    // the view model or when cancelPendingDeviceConnection runs, which also tells the view model.
    private var pendingConnectionDevice: BoundDevice? = null
    private var prerequisiteDialog: Dialog? = null
    // True while a permission request, the Bluetooth enable screen or the location settings screen
    // is open. Those screens stop the fragment, and this flag keeps onStop from dropping the
    // pending device.
    private var systemPrerequisiteRequestInFlight = false

    // Registered as a field initializer so the Activity Result API has it before the fragment is
    // created; the flag is cleared first because the request has ended either way.
    private val enableBluetoothLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            systemPrerequisiteRequestInFlight = false
            // Continuing re-runs the whole check, so after Bluetooth is enabled the location step
            // can still follow.
            if (result.resultCode == Activity.RESULT_OK) {
                continuePendingDeviceConnection()
            } else {
                cancelPendingDeviceConnection()
            }
        }

    // The flow goes on only if everything now resolves READY; a permission or Bluetooth change
    // made while away cancels the device instead of prompting again.
    private val locationSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            systemPrerequisiteRequestInFlight = false
            // 返回后以当前系统状态为准，而不是 RESULT_OK。
            if (resolveConnectionPrerequisite() == A1ConnectionPrerequisite.READY) {
                continuePendingDeviceConnection()
            } else {
                cancelPendingDeviceConnection()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_minutes_home_title, container, false)

    // The parent may have set the title or suppression before this view existed, because
    // renderScrolledNavigationTitle returns early without a view. Both are therefore re-read from
    // the parent here.
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val menuView = view.findViewById<View>(R.id.minutes_home_menu)
        if (QNRuntime.artifact == QNRuntime.Artifact.QWEN_WORK_APP) {
            menuView.background = null
        }
        menuView.setOnClickListener {
            (activity as? MinutesHomeDrawerHost)?.openSlideDrawer()
        }
        view.findViewById<View>(R.id.minutes_home_add_device).setOnClickListener {
            openBindDevice()
        }
        view.findViewById<View>(R.id.minutes_home_profile).setOnClickListener {
            onDeviceEntryClicked(it)
        }
        // Without a MinutesHomeFragment parent, the title is null and alpha is 0, which leaves the
        // title INVISIBLE.
        renderScrolledNavigationTitle(
            (parentFragment as? MinutesHomeFragment)?.currentScrolledNavigationTitle(),
            (parentFragment as? MinutesHomeFragment)?.currentScrolledNavigationTitleAlpha() ?: 0f,
        )
        // setDeviceEntrySuppressed returns early when the value is unchanged, so passing false
        // renders nothing here; the LiveData observers render the entry anyway.
        setDeviceEntrySuppressed((parentFragment as? MinutesHomeFragment)?.isAudioMemoSelectionMode == true)
        observeViewModel(view)
    }

    override fun onStart() {
        super.onStart()
        viewModel.startObserving()
    }

    // The pending connection survives only while a system request is outstanding, because that
    // request's result resumes the flow after the fragment starts again.
    override fun onStop() {
        dismissDevicePopup()
        prerequisiteDialog?.dismiss()
        prerequisiteDialog = null
        if (!systemPrerequisiteRequestInFlight) {
            cancelPendingDeviceConnection()
        }
        viewModel.stopObserving()
        super.onStop()
    }

    // The in-flight flag is reset too. A launcher result that still arrives then finds no pending
    // device, and cancelling with no device does nothing.
    override fun onDestroyView() {
        dismissDevicePopup()
        prerequisiteDialog?.dismiss()
        prerequisiteDialog = null
        cancelPendingDeviceConnection()
        systemPrerequisiteRequestInFlight = false
        super.onDestroyView()
    }

    // In every observer renderDeviceEntry runs before renderDevicePopupContent, so a popup that
    // the entry closes is not rebuilt afterwards.
    private fun observeViewModel(view: View) {
        viewModel.boundDevices.observe(viewLifecycleOwner) {
            renderDeviceEntry(view)
            renderDeviceIndicator(view)
            renderDevicePopupContent()
        }
        viewModel.selectedDevice.observe(viewLifecycleOwner) {
            renderDeviceEntry(view)
            renderDeviceIndicator(view)
            renderDevicePopupContent()
        }
        viewModel.deviceIndicatorState.observe(viewLifecycleOwner) {
            renderDeviceIndicator(view)
            renderDeviceEntry(view)
            renderDevicePopupContent()
        }
        // Only a non-null consume() result starts the connection flow or opens trusted device
        // management.
        viewModel.connectionPrerequisiteRequest.observe(viewLifecycleOwner) { request ->
            request.consume()?.let(::beginPendingDeviceConnection)
        }
        viewModel.trustedDeviceManagementRequest.observe(viewLifecycleOwner) { request ->
            request.consume()?.let(::openTrustedDeviceManagement)
        }
    }

    /** 记录待连接设备，并继续处理连接前提。 */
    private fun beginPendingDeviceConnection(device: BoundDevice) {
        pendingConnectionDevice = device
        continuePendingDeviceConnection()
    }

    // This runs at the start and again after each system step, re-evaluating from the top each
    // time. For example, once permissions are granted, resolveConnectionPrerequisite may return
    // ENABLE_BLUETOOTH, and the Bluetooth dialog appears next.
    private fun continuePendingDeviceConnection() {
        val device = pendingConnectionDevice
            ?: run {
                cancelPendingDeviceConnection()
                return
            }
        // Detached, requireContext in the dialog or web view would throw, so the attempt is
        // dropped.
        if (!isAdded) {
            cancelPendingDeviceConnection()
            return
        }
        // 判定为打开详情时先进入设备详情；4G 铃铛不依赖本机 BLE/定位。
        if (viewModel.resolveBoundDeviceClick(device) == HomeDeviceClickResult.OPEN_DETAILS) {
            // The pending device is cleared before the view model is told of the cancellation, so
            // no later cancel repeats it.
            pendingConnectionDevice = null
            viewModel.cancelPendingDeviceConnection(device)
            openDeviceInfo(device.devId)
            return
        }

        if (device.type.is4G()) {
            // Cleared before connecting so a later cancelPendingDeviceConnection does not cancel a
            // device that is already connecting.
            pendingConnectionDevice = null
            viewModel.connectBoundDevice(device)
            return
        }

        // Every branch except READY leaves the device pending, so the dialog or system result can
        // resume it.
        when (resolveConnectionPrerequisite()) {
            A1ConnectionPrerequisite.REQUEST_RUNTIME_PERMISSIONS -> requestConnectionRuntimePermissions()
            A1ConnectionPrerequisite.ENABLE_BLUETOOTH ->
                showPrerequisiteDialog(DingerConnectionPermissionDialogType.BLUETOOTH)

            A1ConnectionPrerequisite.ENABLE_LOCATION ->
                showPrerequisiteDialog(DingerConnectionPermissionDialogType.LOCATION)

            A1ConnectionPrerequisite.READY -> {
                pendingConnectionDevice = null
                viewModel.connectBoundDevice(device)
            }
        }
    }

    // After the first call the field is null, so repeated calls neither notify the view model nor
    // change anything.
    private fun cancelPendingDeviceConnection() {
        pendingConnectionDevice?.let(viewModel::cancelPendingDeviceConnection)
        pendingConnectionDevice = null
    }

    private fun handleBoundDeviceClick(device: BoundDevice) {
        // Only OPEN_DETAILS opens a page here; every other outcome is left to the view model.
        if (viewModel.onBoundDeviceClicked(device) == HomeDeviceClickResult.OPEN_DETAILS) {
            openDeviceInfo(device.devId)
        }
    }

    // The popup is rebuilt on each open. With no bound devices there is nothing to list, so the
    // details page for the view model's chosen id opens instead, if there is one.
    private fun showDevicePopup(anchor: View) {
        if (viewModel.boundDevices.value.isNullOrEmpty()) {
            // 无设备时直接进入详情
            viewModel.deviceIdForDetails()?.let(::openDeviceInfo)
            return
        }
        // Inflated against a throwaway FrameLayout so the root's layout params resolve without
        // attaching it anywhere.
        val popupContent = LayoutInflater.from(anchor.context).inflate(
            R.layout.popup_minutes_home_devices,
            FrameLayout(anchor.context),
            false,
        )
        devicePopupContent = popupContent
        renderDevicePopupContent()
        // 10dp inset from the screen edges; at density 3.0 this gives 30px.
        val gap = (10f * anchor.resources.displayMetrics.density).toInt()
        devicePopupWindow = QNPopupWindow(
            anchor = anchor,
            contentView = popupContent,
            widthPx = ViewGroup.LayoutParams.MATCH_PARENT,
            placement = QNPopupWindowPlacement.BELOW_END,
            horizontalInsetPx = gap,
        ).also { popupWindow -> popupWindow.show() }
    }

    /** 点击设备入口：弹窗已显示时关闭，否则显示。 */
    private fun onDeviceEntryClicked(anchor: View) {
        val existingPopup = devicePopupWindow
        if (existingPopup?.isShowing == true) {
            dismissDevicePopup()
        } else {
            showDevicePopup(anchor)
        }
    }

    private fun dismissDevicePopup() {
        devicePopupWindow?.dismiss()
        devicePopupWindow = null
        devicePopupContent = null
    }

    // Rows are rebuilt from scratch on every state change. If the list becomes empty, the popup
    // closes instead.
    private fun renderDevicePopupContent() {
        val popupContent = devicePopupContent ?: return
        val devices = viewModel.boundDevices.value.orEmpty()
        if (devices.isEmpty()) {
            dismissDevicePopup()
            return
        }
        val listContainer = popupContent.findViewById<LinearLayout>(R.id.minutes_home_device_popup_list)
        listContainer.removeAllViews()
        val inflater = LayoutInflater.from(popupContent.context)
        devices.forEach { device ->
            val item = inflater.inflate(R.layout.item_minutes_home_device_popup, listContainer, false)
            val displayName = deviceDisplayName(device)
            item.findViewById<MinutesHomeDeviceIndicatorView>(R.id.minutes_home_device_popup_indicator)
                .render(device, viewModel.indicatorStateFor(device))
            item.findViewById<View>(R.id.minutes_home_device_popup_current).visibility =
                if (viewModel.isCurrentDevice(device)) View.VISIBLE else View.INVISIBLE
            item.findViewById<TextView>(R.id.minutes_home_device_popup_name).text = displayName
            item.contentDescription = displayName
            // The detail button always opens device info, while a tap on the row lets the view
            // model decide; both close the popup first.
            item.findViewById<View>(R.id.minutes_home_device_popup_detail)
                .setOnClickListener {
                    dismissDevicePopup()
                    viewModel.onBoundDeviceDetailClicked(device)
                    openDeviceInfo(device.devId)
                }
            item.setOnClickListener {
                dismissDevicePopup()
                handleBoundDeviceClick(device)
            }
            listContainer.addView(item)
        }
        // Each row counts 60dp and the total is capped at 330dp. Three rows give 180dp, and six
        // rows give 360dp, capped to 330dp, which is 660px at density 2.0.
        val listHeightPx = (devices.size * DEVICE_ROW_HEIGHT_DP)
            .coerceAtMost(MAX_DEVICE_LIST_HEIGHT_DP)
            .dpToPx()
        popupContent.findViewById<NestedScrollView>(R.id.minutes_home_device_popup_scroll)
            .layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            listHeightPx,
        )
        popupContent.findViewById<View>(R.id.minutes_home_device_popup_add)
            .setOnClickListener {
                dismissDevicePopup()
                openBindDevice()
            }
        // Re-lays out the shown popup so the new list height takes effect.
        devicePopupWindow?.update()
    }

    // Picks the first usable value: a non-blank alias, then the type's string (both 4G variants
    // share the A1 name), then a non-blank serial, then devId. A CLEER device with a blank alias
    // and no serial shows its devId.
    private fun deviceDisplayName(device: BoundDevice): String =
        device.alias?.takeIf { it.isNotBlank() }
            ?: when (device.type) {
                DingerDeviceType.A1 -> R.string.qwennote_home_device_name_a1
                DingerDeviceType.A1_4G_V1, DingerDeviceType.A1_4G_V2 -> R.string.qwennote_home_device_name_a1
                DingerDeviceType.A1_LITE -> R.string.qwennote_home_device_name_a1_lite
                DingerDeviceType.A1_PRO -> R.string.qwennote_home_device_name_a1_pro
                DingerDeviceType.CLEER -> null
                DingerDeviceType.OTHER -> null
                DingerDeviceType.ALL -> null
            }?.let(::getString)
                ?: device.sn?.takeIf { it.isNotBlank() }
                ?: device.devId

    // If this SDK level needs no permissions, asking again would only resolve to the same step, so
    // the attempt is cancelled instead.
    private fun requestConnectionRuntimePermissions() {
        val permissions = a1ConnectionPermissions(Build.VERSION.SDK_INT)
        if (permissions.isEmpty()) {
            cancelPendingDeviceConnection()
            return
        }
        // Set before the request so that onStop, triggered by the system permission dialog, keeps
        // the pending device.
        systemPrerequisiteRequestInFlight = true
        val launched = QNPermissionHelper.requestPermissions(this, permissions.toTypedArray()) { granted, _ ->
            systemPrerequisiteRequestInFlight = false
            if (granted) {
                continuePendingDeviceConnection()
            } else {
                cancelPendingDeviceConnection()
            }
        }
        // If the helper reports that no request was launched, its callback never resumes the flow,
        // so the flag and the device are cleared here.
        if (!launched) {
            systemPrerequisiteRequestInFlight = false
            cancelPendingDeviceConnection()
        }
    }

    // Flag first, for the same onStop reason; ActivityNotFoundException means no activity handles
    // the enable intent, so the attempt ends.
    private fun requestEnableBluetooth() {
        systemPrerequisiteRequestInFlight = true
        try {
            enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        } catch (_: ActivityNotFoundException) {
            systemPrerequisiteRequestInFlight = false
            cancelPendingDeviceConnection()
        }
    }

    // Called from the location dialog, which can be reached while permissions are still missing.
    private fun requestEnableLocation() {
        if (!IotManager.hasBluetoothRuntimePermissions()) {
            // 缺少蓝牙运行时权限时先申请权限，不跳转系统定位页。
            requestConnectionRuntimePermissions()
            return
        }

        systemPrerequisiteRequestInFlight = true
        try {
            locationSettingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        } catch (_: ActivityNotFoundException) {
            systemPrerequisiteRequestInFlight = false
            cancelPendingDeviceConnection()
        }
    }

    /** 按系统当前的权限、蓝牙与定位状态解析连接前提。 */
    private fun resolveConnectionPrerequisite(): A1ConnectionPrerequisite =
        resolveA1ConnectionPrerequisite(
            Build.VERSION.SDK_INT,
            IotManager.hasBluetoothRuntimePermissions(),
            IotManager.isBluetoothEnabled(),
            IotManager.isLocationServiceEnabledForBleScan(),
        )

    // Only one dialog at a time; a second request while one is showing is ignored, and the device
    // stays pending.
    private fun showPrerequisiteDialog(type: DingerConnectionPermissionDialogType) {
        if (prerequisiteDialog?.isShowing == true) {
            return
        }
        prerequisiteDialog = DingerConnectionPermissionDialog.show(
            context = requireContext(),
            type = type,
            onContinue = {
                prerequisiteDialog = null
                when (type) {
                    DingerConnectionPermissionDialogType.BLUETOOTH_PERMISSION ->
                        requestConnectionRuntimePermissions()

                    DingerConnectionPermissionDialogType.BLUETOOTH -> requestEnableBluetooth()
                    DingerConnectionPermissionDialogType.LOCATION -> requestEnableLocation()
                }
            },
            onDismiss = {
                prerequisiteDialog = null
                cancelPendingDeviceConnection()
            },
        )
    }

    // The result is truncated: 330dp at density 2.75 is 907.5, which becomes 907px.
    private fun Int.dpToPx(): Int = (this * resources.displayMetrics.density).toInt()

    // The parent is told the bind flow started before the web page opens.
    private fun openBindDevice() {
        (parentFragment as? MinutesHomeFragment)?.onA1BindFlowStarted()
        QNWebViewModule.open(requireContext(), QNWebUrls.getBindDeviceUrl())
    }

    // A blank id opens nothing.
    private fun openDeviceInfo(deviceId: String) {
        if (deviceId.isBlank()) return
        QNWebViewModule.open(requireContext(), QNWebUrls.getDeviceDetailUrl(deviceId))
    }

    // The current account id goes into the URL together with the device id.
    private fun openTrustedDeviceManagement(deviceId: String) {
        if (deviceId.isBlank()) return
        QNWebViewModule.open(
            requireContext(),
            QNWebUrls.getTrustedDeviceManagementUrl(
                deviceId = deviceId,
                accountId = AccountService.getInstance().currentAccountId(),
            ),
        )
    }

    // The entry shows when devices exist or the indicator state is not Disconnected. The add
    // button shows only when neither holds. Suppression hides both. The parent hears the
    // unsuppressed availability.
    private fun renderDeviceEntry(view: View) {
        val hasDevices = !viewModel.boundDevices.value.isNullOrEmpty()
        val hasAbnormalDevice = viewModel.deviceIndicatorState.value !is HomeDeviceIndicatorState.Disconnected
        val showDeviceIndicator = hasDevices || hasAbnormalDevice
        view.findViewById<View>(R.id.minutes_home_profile).visibility = if (showDeviceIndicator && !deviceEntrySuppressed) {
            View.VISIBLE
        } else {
            View.GONE
        }
        view.findViewById<View>(R.id.minutes_home_add_device).visibility = if (showDeviceIndicator || deviceEntrySuppressed) {
            View.GONE
        } else {
            View.VISIBLE
        }
        if (!showDeviceIndicator || deviceEntrySuppressed) {
            dismissDevicePopup()
        }
        (parentFragment as? MinutesHomeFragment)?.onDeviceAvailabilityChanged(showDeviceIndicator)
    }

    // State comes from the primary device, then the shared LiveData state, then Disconnected. The
    // no-device render overload is used when there is no primary device.
    private fun renderDeviceIndicator(view: View) {
        val deviceView = view.findViewById<MinutesHomeDeviceIndicatorView>(R.id.minutes_home_profile)
        val device = viewModel.primaryBoundDevice()
        val state = device?.let(viewModel::indicatorStateFor)
            ?: viewModel.deviceIndicatorState.value
            ?: HomeDeviceIndicatorState.Disconnected
        if (device == null) {
            deviceView.render(state)
        } else {
            deviceView.render(device, state)
        }
    }

    // Alpha is clamped, so 1.4 becomes 1.0. An empty title or zero alpha makes the view INVISIBLE,
    // which keeps its layout space.
    internal fun renderScrolledNavigationTitle(
        title: CharSequence?,
        alpha: Float,
    ) {
        val titleView = view?.findViewById<TextView>(R.id.minutes_home_navigation_title) ?: return
        titleView.text = title ?: ""
        titleView.alpha = alpha.coerceIn(0f, 1f)
        titleView.visibility = if (title.isNullOrEmpty() || titleView.alpha == 0f) View.INVISIBLE else View.VISIBLE
    }

    // Without a view (before onViewCreated or after onDestroyView), only the flag changes;
    // onViewCreated later reads the state from the parent.
    internal fun setDeviceEntrySuppressed(suppressed: Boolean) {
        if (deviceEntrySuppressed == suppressed) {
            return
        }
        deviceEntrySuppressed = suppressed
        if (suppressed) {
            dismissDevicePopup()
        }
        view?.let(::renderDeviceEntry)
    }

    // Both values are in dp and are converted with dpToPx at render time.
    private companion object {
        const val DEVICE_ROW_HEIGHT_DP = 60
        const val MAX_DEVICE_LIST_HEIGHT_DP = 330
    }
}
