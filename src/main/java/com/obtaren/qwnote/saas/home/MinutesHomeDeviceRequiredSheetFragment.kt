package com.obtaren.qwnote.saas.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.obtaren.qwnote.saas.QNWebUrls
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialogFragment
import com.obtaren.qwnote.webview.QNWebViewModule

/**
 * Sheet content MinutesHomeFragment shows when recording is asked for with no bound device: it
 * leads to the bind-device page, or to the purchase page where the configuration (or the domestic
 * fallback) gives one.
 */
class MinutesHomeDeviceRequiredSheetFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_minutes_home_device_required_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.minutes_home_device_required_close).setOnClickListener {
            dismissSheet()
        }
        view.findViewById<View>(R.id.minutes_home_device_required_connect).setOnClickListener {
            // Like the title bar's bind entry, this tells the home fragment the bind flow started.
            (activity?.supportFragmentManager?.findFragmentById(R.id.minutes_home_main_container) as? MinutesHomeFragment)
                ?.onA1BindFlowStarted()
            QNWebViewModule.open(requireContext(), QNWebUrls.getBindDeviceUrl())
            dismissSheet()
        }
        val purchaseUrl = QNWebUrls.getPurchaseDeviceUrl()
        view.findViewById<View>(R.id.minutes_home_device_required_buy).apply {
            isVisible = purchaseUrl != null
            setOnClickListener {
                purchaseUrl ?: return@setOnClickListener
                QNWebViewModule.open(requireContext(), purchaseUrl)
                dismissSheet()
            }
        }
    }

    private fun dismissSheet() {
        (parentFragment as? QNBottomSheetDialogFragment)?.dismiss()
    }
}
