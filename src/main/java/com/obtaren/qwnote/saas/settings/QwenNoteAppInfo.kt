package com.obtaren.qwnote.saas.settings

import android.content.Context
import android.graphics.drawable.Drawable
import android.content.pm.PackageManager

/** The installed app's version name and icon, as the settings and about pages show them. */
object QwenNoteAppInfo {
    /** The version name, or null when the package manager has none. */
    fun versionName(context: Context): String? = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    fun applicationIcon(context: Context): Drawable? = try {
        context.packageManager.getApplicationIcon(context.packageName)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
