package com.obtaren.qwnote.saas.home

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.obtaren.qwnote.saas.R

/**
 * What DingerConnectionPermissionDialog explains before a device connection: the Bluetooth
 * runtime permission (Android 12 and later), Bluetooth switched off, or location (the permission
 * below Android 12, or the location service a BLE scan needs). Each type carries the texts, the
 * illustration and the sizes the dialog reads.
 */
enum class DingerConnectionPermissionDialogType(
    @StringRes val titleResId: Int,
    @StringRes val messageResId: Int,
    @StringRes val actionResId: Int,
    @DrawableRes val illustrationResId: Int,
    @DimenRes val heightResId: Int,
    @DimenRes val illustrationTopMarginResId: Int,
    /** The message takes the application's name as its %1$s argument. */
    val usesApplicationName: Boolean,
) {
    BLUETOOTH_PERMISSION(
        R.string.qwennote_connection_permission_bluetooth_permission_title,
        R.string.qwennote_connection_permission_bluetooth_permission_message,
        R.string.qwennote_connection_permission_allow,
        R.drawable.qwennote_connection_permission_bluetooth_illustration,
        R.dimen.qwennote_connection_permission_dialog_height,
        R.dimen.qwennote_connection_permission_illustration_top_margin,
        true,
    ),
    BLUETOOTH(
        R.string.qwennote_connection_permission_bluetooth_title,
        R.string.qwennote_connection_permission_bluetooth_message,
        R.string.qwennote_connection_permission_turn_on,
        R.drawable.qwennote_connection_permission_bluetooth_illustration,
        R.dimen.qwennote_connection_permission_dialog_height,
        R.dimen.qwennote_connection_permission_illustration_top_margin,
        false,
    ),
    LOCATION(
        R.string.qwennote_connection_permission_location_title,
        R.string.qwennote_connection_permission_location_message,
        R.string.qwennote_connection_permission_turn_on,
        R.drawable.qwennote_connection_permission_location_illustration,
        R.dimen.qwennote_connection_permission_dialog_height,
        R.dimen.qwennote_connection_permission_illustration_top_margin,
        true,
    ),
}
