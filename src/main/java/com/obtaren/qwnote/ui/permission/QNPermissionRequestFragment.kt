/*
 * Runs one runtime-permission request as a fragment with no view. newInstance stores the
 * permission list, title and usage text in the arguments. onStart keeps only the permissions not
 * yet granted, shows a usage tip over the activity, and requests them once the tip has been drawn.
 * Both the result and the case where everything is already granted go through complete(), which
 * re-checks every requested permission. It then either reports to the callback or first shows a
 * denied dialog. The callback is cleared before it is invoked, so it fires at most once, and
 * finishing removes the fragment.
 */
package com.obtaren.qwnote.ui.permission

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import androidx.fragment.app.Fragment

import com.obtaren.qwnote.ui.dialog.QNAlertDialog

import androidx.core.content.ContextCompat

internal class QNPermissionRequestFragment : Fragment() {
    /**
     * Not stored in the arguments or the saved state, so after recreation it is null and onStart
     * removes the fragment without reporting.
     */
    internal var permissionsCallback: QNPermissionsCallback? = null

    /**
     * Becomes true when the tip is shown for a request, and is saved so a restored fragment does
     * not prompt again.
     */
    private var requestStarted = false
    private var usageTip: QNPermissionUsageTip? = null
    private var permissionDeniedDialog: QNAlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestStarted = savedInstanceState?.getBoolean(STATE_REQUEST_STARTED) == true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(STATE_REQUEST_STARTED, requestStarted)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        if (permissionsCallback == null) {
            removeSelf()
            return
        }
        // onStart also runs when the fragment returns to the foreground, for example after the
        // system prompt closes, so this flag prevents a second tip and request.
        if (requestStarted) {
            return
        }

        val args = requireArguments()
        val permissions = args.getStringArrayList(ARG_PERMISSIONS)
        val title = args.getCharSequence(ARG_TITLE)
        val usage = args.getCharSequence(ARG_USAGE)
        // Without these arguments there is nothing to ask, so the fragment leaves without calling
        // back.
        if (permissions.isNullOrEmpty() || title == null || usage == null) {
            removeSelf()
            return
        }

        // For example, requesting CAMERA and RECORD_AUDIO with CAMERA already granted leaves only
        // RECORD_AUDIO to request.
        val pendingPermissions = permissions.filter {
            ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }
        if (pendingPermissions.isEmpty()) {
            complete()
            return
        }

        requestStarted = true
        usageTip = QNPermissionUsageTip.show(requireActivity(), title, usage) {
            // The tip callback is posted and runs later, so the fragment may already be detached
            // or finished by then.
            if (isAdded && requestStarted) {
                requestPermissions(pendingPermissions.toTypedArray(), REQUEST_CODE_PERMISSION)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CODE_PERMISSION) {
            return
        }
        // The result arrays are ignored, because complete() reads the current state of each
        // permission.
        complete()
    }

    override fun onDestroy() {
        usageTip?.dismiss()
        usageTip = null
        permissionDeniedDialog?.dismiss()
        permissionDeniedDialog = null
        permissionsCallback = null
        super.onDestroy()
    }

    private fun complete() {
        usageTip?.dismiss()
        usageTip = null
        // Checks the full original list, not just the pending permissions, so the map covers every
        // requested permission, e.g. {CAMERA=true, RECORD_AUDIO=false}.
        val permissions = requireArguments().getStringArrayList(ARG_PERMISSIONS).orEmpty()
        val permissionStatus = permissions.associateWith {
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }
        if (permissionStatus.values.all { it }) {
            finishRequest(permissionStatus)
            return
        }
        // Any denial shows the dialog first, and the callback waits for the user's choice there.
        showPermissionDeniedDialog(permissionStatus)
    }

    private fun showPermissionDeniedDialog(results: Map<String, Boolean>) {
        // From {CAMERA=true, RECORD_AUDIO=false}, only RECORD_AUDIO is passed on to get a readable
        // name.
        val deniedPermissions = results.filterValues { !it }.keys
        val permissionNames = with(QNPermissionHelper) { requireContext().resolvePermissionNames(deniedPermissions) }
        // The first lambda reports the results unchanged; the second reports them and then opens
        // this app's settings page.
        permissionDeniedDialog = QNPermissionDeniedDialog.INSTANCE.show(
            requireActivity(),
            permissionNames,
            {
                finishRequest(results)
            },
            {
                finishRequestAndOpenApplicationSettings(results)
            },
        )
    }

    private fun finishRequest(permissionStatus: Map<String, Boolean>) {
        permissionDeniedDialog = null
        // The field is cleared before the call, so a re-entrant finish or a later onDestroy cannot
        // deliver the result twice.
        val callback = permissionsCallback
        permissionsCallback = null
        // The granted flag is true only if every value in the map is true.
        callback?.onPermissionsResult(
            permissionStatus.values.all { it },
            permissionStatus,
        )
        removeSelf()
    }

    private fun finishRequestAndOpenApplicationSettings(permissionStatus: Map<String, Boolean>) {
        val activity = requireActivity()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", activity.packageName, null)
        }
        // The activity was captured earlier, so startActivity does not rely on the fragment still
        // being attached after it removes itself.
        finishRequest(permissionStatus)
        activity.startActivity(intent)
    }

    private fun removeSelf() {
        val transaction = parentFragmentManager.beginTransaction()
        transaction.remove(this)
        // A plain commit throws once the host's state has been saved, but this one still goes
        // through.
        transaction.commitAllowingStateLoss()
    }

    companion object {
        private const val ARG_PERMISSIONS = "permissions"
        private const val ARG_TITLE = "title"
        private const val ARG_USAGE = "usage"
        private const val REQUEST_CODE_PERMISSION = 1
        private const val STATE_REQUEST_STARTED = "request_started"

        fun newInstance(
            permissions: List<String>,
            title: CharSequence,
            usage: CharSequence,
        ): QNPermissionRequestFragment {
            // The list is copied into an ArrayList because that is the type Bundle stores.
            return QNPermissionRequestFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList(ARG_PERMISSIONS, ArrayList(permissions))
                    putCharSequence(ARG_TITLE, title)
                    putCharSequence(ARG_USAGE, usage)
                }
            }
        }
    }
}
