/*
 * Shows a sheet for one discovered device and drives a single action button from the state held in
 * A1DiscoverySheetViewModel. The device is identified by the serial number, MAC and optional
 * service id that newArguments packs. bindContent reads those arguments, wires the close and
 * action buttons, and observes state, product image and product name. It then asks the view model
 * to load the product config. render shows one content panel per state, or none for a state it
 * does not map, and relabels the button, whose click leads to bind, a dismiss with an optional
 * guide, or a web fallback page depending on the current state.
 */
package com.obtaren.qwnote.saas.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.obtaren.qwnote.dinger.DingerConst
import com.obtaren.qwnote.dinger.DingerDeviceType
import com.obtaren.qwnote.saas.QNWebUrls
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialogFragment
import com.obtaren.qwnote.ui.widget.QNImageView
import com.obtaren.qwnote.webview.QNWebViewModule

internal class A1DiscoverySheetFragment : Fragment() {
    /**
     * Scoped to this fragment through ViewModelProvider(this), so the state survives configuration
     * changes and is shared by every observer set up in bindContent.
     */
    private val sheetViewModel by lazy {
        ViewModelProvider(this).get(A1DiscoverySheetViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_a1_discovery_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent(view)
    }

    private fun bindContent(view: View) {
        val sn = requireArguments().getString(ARG_SN).orEmpty()
        val mac = requireArguments().getString(ARG_MAC).orEmpty()
        // A missing key reads back as 0, so an absent, zero or negative id all become null here,
        // which skips the product config load and is passed on as null to fromDevServId.
        val devServId = requireArguments().getInt(ARG_DEV_SERV_ID).takeIf { it > 0 }
        val serialNumberText = getString(R.string.qwennote_a1_discovery_serial_number, sn)
        view.findViewById<TextView>(R.id.minutes_a1_discovery_sn).text = serialNumberText
        view.findViewById<TextView>(R.id.minutes_a1_discovery_connecting_sn).text = serialNumberText
        val successSubtitle = view.findViewById<TextView>(R.id.minutes_a1_discovery_success_subtitle)
        // Starts with the fallback product name; the productName observer below replaces it only
        // once a non-blank name arrives.
        successSubtitle.text = getString(
            R.string.qwennote_a1_discovery_success_subtitle,
            getString(R.string.qwennote_a1_discovery_product_name_fallback)
        )
        view.findViewById<View>(R.id.minutes_a1_discovery_close).setOnClickListener {
            requestDismiss()
        }
        view.findViewById<AppCompatButton>(R.id.minutes_a1_discovery_action)
            .setOnClickListener {
                // Taps during CONNECTING or CHECKING_PRODUCT are blocked by render making the
                // button unclickable; the else branch covers DISCOVERED, and bind itself ignores
                // any state other than DISCOVERED.
                when (sheetViewModel.state.value) {
                    A1DiscoveryState.SUCCESS -> requestDismissWithGuide()
                    A1DiscoveryState.FAILURE -> openBindFallbackPage()
                    else -> sheetViewModel.bind(sn, mac, DingerDeviceType.fromDevServId(devServId))
                }
            }
        sheetViewModel.state.observe(viewLifecycleOwner) { state ->
            render(view, state)
        }
        sheetViewModel.productImageUrl.observe(viewLifecycleOwner) { url ->
            view.findViewById<QNImageView>(R.id.minutes_a1_discovery_product_image).setRemoteImageUrl(
                url,
                R.drawable.minutes_a1_discovery_device
            )
            view.findViewById<QNImageView>(R.id.minutes_a1_discovery_connecting_product_image).setRemoteImageUrl(
                url,
                R.drawable.minutes_a1_discovery_device
            )
        }
        sheetViewModel.productName.observe(viewLifecycleOwner) { name ->
            successSubtitle.text = getString(R.string.qwennote_a1_discovery_success_subtitle, name)
        }
        // Called after the observers are attached so the CHECKING_PRODUCT state it sets is
        // rendered; the view model ignores repeat calls, so recreating the view does not refetch.
        sheetViewModel.loadProductConfig(devServId)
    }

    private fun render(view: View, state: A1DiscoveryState) {
        // CHECKING_PRODUCT keeps the discovered panel visible while the config loads, so only the
        // button's clickability differs from DISCOVERED.
        val discovered = state == A1DiscoveryState.DISCOVERED || state == A1DiscoveryState.CHECKING_PRODUCT
        val connecting = state == A1DiscoveryState.CONNECTING
        val success = state == A1DiscoveryState.SUCCESS
        val failure = state == A1DiscoveryState.FAILURE
        view.findViewById<View>(R.id.minutes_a1_discovery_discovered_content).isVisible = discovered
        view.findViewById<View>(R.id.minutes_a1_discovery_connecting_content).isVisible = connecting
        view.findViewById<View>(R.id.minutes_a1_discovery_success_content).isVisible = success
        view.findViewById<View>(R.id.minutes_a1_discovery_failure_content).isVisible = failure
        view.findViewById<AppCompatButton>(R.id.minutes_a1_discovery_action).apply {
            // Enabled stays true in every state and taps are blocked through isClickable alone;
            // for example CONNECTING gives isClickable false with the label set to the connecting
            // text.
            isEnabled = true
            isClickable = state != A1DiscoveryState.CONNECTING && state != A1DiscoveryState.CHECKING_PRODUCT
            isFocusable = isClickable
            setText(
                when (state) {
                    A1DiscoveryState.CONNECTING -> R.string.qwennote_a1_discovery_connecting
                    A1DiscoveryState.SUCCESS -> R.string.qwennote_a1_discovery_start_experience
                    A1DiscoveryState.FAILURE -> R.string.qwennote_a1_discovery_failure_action
                    else -> R.string.qwennote_a1_discovery_connect
                }
            )
        }
    }

    /**
     * Does nothing unless the parent fragment is a QNBottomSheetDialogFragment.
     */
    private fun requestDismiss() {
        (parentFragment as? QNBottomSheetDialogFragment)?.dismiss()
    }

    /**
     * The dismiss always runs; the bind guide is requested first only for ids is4GDevice accepts
     * and only when the main container holds a MinutesHomeFragment.
     */
    private fun requestDismissWithGuide() {
        val devServId = requireArguments().getInt(ARG_DEV_SERV_ID).takeIf { it > 0 }
        if (DingerConst.is4GDevice(devServId)) {
            (activity?.supportFragmentManager?.findFragmentById(R.id.minutes_home_main_container) as? MinutesHomeFragment)
                ?.requestA1BindGuide()
        }
        requestDismiss()
    }

    private fun openBindFallbackPage() {
        QNWebViewModule.open(requireContext(), QNWebUrls.getBindDeviceFallbackUrl())
    }

    companion object {
        private const val ARG_SN = "sn"
        private const val ARG_MAC = "mac"
        private const val ARG_DEV_SERV_ID = "dev_serv_id"

        /**
         * A null devServId leaves the key out, which bindContent reads back as 0 and turns into
         * null.
         */
        fun newArguments(sn: String, mac: String, devServId: Int?): Bundle {
            return Bundle().apply {
                putString(ARG_SN, sn)
                putString(ARG_MAC, mac)
                if (devServId != null) {
                    putInt(ARG_DEV_SERV_ID, devServId)
                }
            }
        }
    }
}
