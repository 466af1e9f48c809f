/*
 * Requests runtime permissions for an activity or fragment by adding a headless
 * QNPermissionRequestFragment under a fixed tag. Every public overload funnels into the private
 * FragmentManager.requestPermissions, which normalizes the list and refuses the request when the
 * host is below STARTED, its state is saved, or a request fragment is still found. When everything
 * is already granted it answers at once. Otherwise it builds a localized title from the permission
 * names and a description from the caller's text or per-permission defaults, then hands both and
 * the callback to the request fragment. The single-permission overloads wrap the callback to
 * report only that permission.
 */
package com.obtaren.qwnote.ui.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.obtaren.qwnote.ui.R
import unnamed.ExperimentalApi2
import androidx.core.content.ContextCompat
import androidx.annotation.StringRes

/**
 * 使用无 UI 的 Fragment 处理权限申请。
 * */
object QNPermissionHelper {

    /**
     * A second request on the same FragmentManager is refused while a fragment with this tag is
     * found there.
     */
    private const val PERMISSION_REQUEST_FRAGMENT_TAG =
        "com.obtaren.qwnote.ui.permission.QNPermissionRequestFragment"

    private infix fun FragmentActivity.resolveDefaultPermissionUsage(
        permissions: List<String>,
    ): String {
        // Builds the fallback description with one default usage line per distinct text, so CAMERA
        // plus RECORD_AUDIO gives two lines while fine and coarse location collapse to one.
        return permissions.map {
            getString(permissionUsageResId(it))
        }.distinct().joinToString("\n")
    }

    private infix fun FragmentActivity.resolvePermissionUsageTitle(
        permissions: List<String>,
    ): String {
        // Uses the joined, localized permission names as the single format argument of the title
        // resource.
        return getString(
            R.string.qwennote_permission_usage_title_format,
            resolvePermissionNames(permissions)
        )
    }

    @ExperimentalApi2
    @JvmStatic
    fun requestPermission(
        fragment: Fragment,
        permission: String,
        @StringRes usageStringResId: Int,
        callback: QNPermissionCallback,
    ): Boolean {
        // Returns false when the fragment is not added, before the usage string is read from its
        // resources.
        return fragment.isAdded && requestPermission(fragment, permission, fragment.getText(usageStringResId), callback)
    }

    @ExperimentalApi2
    @JvmStatic
    fun requestPermission(
        fragment: Fragment,
        permission: String,
        usage: CharSequence? = null,
        callback: QNPermissionCallback,
    ): Boolean {
        // Uses the child FragmentManager so the request fragment belongs to this fragment. The
        // adapter ignores the overall flag and reports true only when the map holds true for this
        // exact permission.
        return fragment.isAdded && fragment.childFragmentManager.requestPermissions(
            fragment.lifecycle,
            fragment.requireActivity(),
            listOf(permission),
            usage,
            QNPermissionsCallback { allPermissionsGranted, permissionsGrantStates ->
                callback.onPermissionResult(permission, permissionsGrantStates[permission] == true)
            }
        )
    }

    @StringRes
    private fun permissionNameResId(permission: String): Int {
        // Related permissions share one display name, and any unlisted permission falls back to
        // the generic system name.
        return when (permission) {
            Manifest.permission.CAMERA -> {
                R.string.qwennote_permission_name_camera
            }

            Manifest.permission.RECORD_AUDIO -> {
                R.string.qwennote_permission_name_microphone
            }

            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION -> {
                R.string.qwennote_permission_name_location
            }

            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                R.string.qwennote_permission_name_storage
            }

            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE -> {
                R.string.qwennote_permission_name_nearby_devices
            }

            Manifest.permission.POST_NOTIFICATIONS -> {
                R.string.qwennote_permission_name_notification
            }

            else -> R.string.qwennote_permission_name_system
        }
    }

    @StringRes
    private fun permissionUsageResId(permission: String): Int {
        // Permissions not listed here, including the two storage permissions, take the system
        // default usage text.
        return when (permission) {
            Manifest.permission.CAMERA -> {
                R.string.qwennote_permission_usage_camera_default
            }

            Manifest.permission.RECORD_AUDIO -> {
                R.string.qwennote_permission_usage_microphone_default
            }

            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION -> {
                R.string.qwennote_permission_usage_location_default
            }

            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE -> {
                R.string.qwennote_permission_usage_nearby_devices_default
            }

            Manifest.permission.POST_NOTIFICATIONS -> {
                R.string.qwennote_permission_usage_notification_default
            }

            else -> R.string.qwennote_permission_usage_system_default
        }
    }

    private fun FragmentManager.requestPermissions(
        lifecycle: Lifecycle,
        activity: FragmentActivity,
        permissions: List<String>,
        usage: CharSequence?,
        callback: QNPermissionsCallback,
    ): Boolean {
        // Blank entries are dropped and duplicates removed, so [CAMERA, "", CAMERA] becomes
        // [CAMERA].
        val normalizedPermissions = permissions.filter(String::isNotBlank).distinct()
        // Returns false without calling back when nothing is left to ask, the host is below
        // STARTED, state is already saved (committing a transaction then throws), or a request
        // fragment is still present.
        if (
            normalizedPermissions.isEmpty() ||
            !lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) ||
            isStateSaved ||
            findFragmentByTag(PERMISSION_REQUEST_FRAGMENT_TAG) != null
        ) {
            return false
        }

        // Captures the current grant state of each normalized permission, keyed by its name.
        val permissionGrantStates = mutableMapOf<String, Boolean>()
        normalizedPermissions.forEach {
            permissionGrantStates[it] =
                ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
        // When every permission is already held, the callback runs synchronously with true and the
        // full map, no fragment is added, and the call still returns true.
        if (permissionGrantStates.values.all { it }) {
            callback.onPermissionsResult(true, permissionGrantStates)
            return true
        }

        // Title and description are resolved only when at least one permission is still missing.
        val usageTitle = activity.resolvePermissionUsageTitle(normalizedPermissions)
        // A null or blank caller text falls back to the joined default usage lines.
        val usageDescription = usage?.takeIf(CharSequence::isNotBlank)
            ?: activity.resolveDefaultPermissionUsage(normalizedPermissions)
        // The callback is set on the fragment instance after creation rather than passed through
        // newInstance.
        QNPermissionRequestFragment.newInstance(
            normalizedPermissions,
            usageTitle,
            usageDescription,
        ).apply {
            permissionsCallback = callback
        }.let { beginTransaction().add(it, PERMISSION_REQUEST_FRAGMENT_TAG) }.commit()
        // True here means a transaction adding the request fragment was committed; the result
        // arrives later through the callback.
        return true
    }

    /**
     * 请求需要申请的权限名称信息。
     *
     * @param permissions 权限名称.
     *
     * @return 返回本地化后的权限名称信息。多个权限使用分隔符连接。
     * */
    internal infix fun Context.resolvePermissionNames(permissions: Collection<String>): String {
        // Distinct localized names are joined with the localized separator, so fine plus coarse
        // location yields a single location name.
        return permissions.map {
            getString(permissionNameResId(it))
        }.distinct().joinToString(getString(R.string.qwennote_permission_name_separator))
    }

    @ExperimentalApi2
    @JvmStatic
    fun requestPermission(
        activity: FragmentActivity,
        permission: String,
        @StringRes usageStringResId: Int,
        callback: QNPermissionCallback,
    ): Boolean {
        // Resolves the usage string from the activity's resources and delegates to the
        // CharSequence overload.
        return requestPermission(activity, permission, activity.getText(usageStringResId), callback)
    }

    @ExperimentalApi2
    @JvmStatic
    fun requestPermission(
        activity: FragmentActivity,
        permission: String,
        usage: CharSequence? = null,
        callback: QNPermissionCallback,
    ): Boolean {
        // Uses the activity's supportFragmentManager. There is no isAdded check here, so the
        // lifecycle and saved-state checks in requestPermissions gate the call.
        return activity.supportFragmentManager.requestPermissions(
            activity.lifecycle,
            activity,
            listOf(permission),
            usage,
            QNPermissionsCallback { allPermissionsGranted, permissionsGrantStates ->
                callback.onPermissionResult(permission, permissionsGrantStates[permission] == true)
            }
        )
    }

    @ExperimentalApi2
    @JvmStatic
    fun requestPermissions(
        fragment: Fragment,
        permissions: Array<String>,
        usage: CharSequence? = null,
        callback: QNPermissionsCallback,
    ): Boolean {
        // Passes the caller's callback through unchanged, so it receives the overall flag and the
        // map covering only the normalized permissions.
        return fragment.isAdded && fragment.childFragmentManager.requestPermissions(
            fragment.lifecycle,
            fragment.requireActivity(),
            permissions.toList(),
            usage,
            callback
        )
    }

    @ExperimentalApi2
    @JvmStatic
    fun requestPermissions(
        fragment: Fragment,
        permissions: Array<String>,
        @StringRes usageStringResId: Int,
        callback: QNPermissionsCallback,
    ): Boolean {
        // Returns false for a fragment that is not added, before the string resource is read.
        return fragment.isAdded && requestPermissions(fragment, permissions, fragment.getText(usageStringResId), callback)
    }

    @ExperimentalApi2
    @JvmStatic
    fun requestPermissions(
        activity: FragmentActivity,
        permissions: Array<String>,
        @StringRes usageStringResId: Int,
        callback: QNPermissionsCallback,
    ): Boolean {
        // Resolves the usage string from the activity and delegates to the CharSequence overload.
        return requestPermissions(activity, permissions, activity.getText(usageStringResId), callback)
    }

    @ExperimentalApi2
    @JvmStatic
    fun requestPermissions(
        activity: FragmentActivity,
        permissions: Array<String>,
        usage: CharSequence? = null,
        callback: QNPermissionsCallback,
    ): Boolean {
        // The array is copied into a list; blank and duplicate entries are removed later during
        // normalization.
        return activity.supportFragmentManager.requestPermissions(
            activity.lifecycle,
            activity,
            permissions.toList(),
            usage,
            callback,
        )
    }
}
